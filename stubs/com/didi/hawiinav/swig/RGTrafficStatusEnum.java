// Stand-in for the native route-guidance engine's SWIG traffic status enum (com.didi.hawiinav.swig): a traffic line's status; swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGTrafficStatusEnum {
    Unknown, Smooth, Slow, Jam;

    public int swigValue() {
        return ordinal();
    }
}
