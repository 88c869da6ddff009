// Stand-in for the native route-guidance engine's SWIG traffic line struct (com.didi.hawiinav.swig): a stretch of the route with its traffic status, filled by the engine.
package com.didi.hawiinav.swig;

public class RGTrafficLine_t {

    RGTrafficStatusEnum status = RGTrafficStatusEnum.Unknown;
    RGMapRoutePoint_t targetBeginPos = new RGMapRoutePoint_t();
    RGMapRoutePoint_t targetEndPos = new RGMapRoutePoint_t();

    public RGTrafficStatusEnum getStatus() {
        return status;
    }

    public RGMapRoutePoint_t getTargetBeginPos() {
        return targetBeginPos;
    }

    public RGMapRoutePoint_t getTargetEndPos() {
        return targetEndPos;
    }
}
