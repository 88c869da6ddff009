// Stand-in for the native route-guidance engine's SWIG off-route kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGOutwayKindEnum {
    RGOutway_None;

    public int swigValue() {
        return ordinal();
    }
}
