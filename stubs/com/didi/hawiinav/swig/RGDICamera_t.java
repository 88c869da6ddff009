// Stand-in for the native route-guidance engine's SWIG camera item struct (com.didi.hawiinav.swig): its kind, place,
// speed limit and priority, filled by the engine.
package com.didi.hawiinav.swig;

public class RGDICamera_t {
    RGDICameraKindEnum kind = RGDICameraKindEnum.RGDICamera_None;
    RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    float limitSpeedValue;
    long priority;

    public RGDICameraKindEnum getKind() {
        return kind;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public float getLimitSpeedValue() {
        return limitSpeedValue;
    }

    public long getPriority() {
        return priority;
    }
}
