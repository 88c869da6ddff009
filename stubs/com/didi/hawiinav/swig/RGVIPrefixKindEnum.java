// Stand-in for the native route-guidance engine's SWIG voice prefix kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGVIPrefixKindEnum {
    RGVIPrefix_None;

    public int swigValue() {
        return ordinal();
    }
}
