// Stand-in for the native route-guidance engine's SWIG road hint item struct (com.didi.hawiinav.swig): main or side road.
package com.didi.hawiinav.swig;

public class RGDIHint_t {
    RGHintKindEnum segHintType = RGHintKindEnum.RGSEG_HINT_NONE;

    public RGHintKindEnum getSegHintType() {
        return segHintType;
    }
}
