// Stand-in for the native route-guidance engine's SWIG camera kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGDICameraKindEnum {
    RGDICamera_None;

    public int swigValue() {
        return ordinal();
    }
}
