// Stand-in for the native route-guidance engine's SWIG voice priority enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGVoicePriorityEnum {
    RGVoicePriority_Normal;

    public int swigValue() {
        return ordinal();
    }
}
