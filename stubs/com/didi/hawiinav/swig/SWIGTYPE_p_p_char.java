// Stand-in for the native route-guidance engine's SWIG pointer to a C string array (com.didi.hawiinav.swig).
package com.didi.hawiinav.swig;

public class SWIGTYPE_p_p_char {
    final String[] items;

    public SWIGTYPE_p_p_char(String[] items) {
        this.items = items;
    }
}
