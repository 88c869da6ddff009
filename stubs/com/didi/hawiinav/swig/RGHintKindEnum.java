// Stand-in for the native route-guidance engine's SWIG road hint kind enum (com.didi.hawiinav.swig); swigValue() is the engine's code.
package com.didi.hawiinav.swig;

public enum RGHintKindEnum {
    RGSEG_HINT_NONE, RGSEG_HINT_MAIN_ROAD, RGSEG_HINT_SERVING_ROAD;

    public int swigValue() {
        return ordinal();
    }
}
