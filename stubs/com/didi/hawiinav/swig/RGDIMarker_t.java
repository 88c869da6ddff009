// Stand-in for the native route-guidance engine's SWIG marker item struct (com.didi.hawiinav.swig): its place and text.
package com.didi.hawiinav.swig;

public class RGDIMarker_t {
    RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    SWIGTYPE_p_unsigned_short msg;

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public SWIGTYPE_p_unsigned_short getMsg() {
        return msg;
    }
}
