// Stand-in for the native route-guidance engine's SWIG C string array view (com.didi.hawiinav.swig): null past its end.
package com.didi.hawiinav.swig;

public class char_p_Array {
    private final String[] items;

    private char_p_Array(String[] items) {
        this.items = items;
    }

    public static char_p_Array frompointer(SWIGTYPE_p_p_char p) {
        return new char_p_Array(p == null ? new String[0] : p.items);
    }

    public String getitem(int i) {
        return i < items.length ? items[i] : null;
    }
}
