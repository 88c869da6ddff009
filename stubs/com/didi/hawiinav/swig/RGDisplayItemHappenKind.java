// Stand-in for the native route-guidance engine's SWIG display item event kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGDisplayItemHappenKind {
    RGDIHKind_DisplayItemShow, RGDIHKind_DisplayItemUpdate, RGDIHKind_DisplayItemHide;

    public int swigValue() {
        return ordinal();
    }
}
