// Stand-in for the native route-guidance engine's SWIG voice target kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGVoiceTargetKindEnum {
    RGVoiceTarget_None;

    public int swigValue() {
        return ordinal();
    }
}
