// Stand-in for the native route-guidance engine's SWIG intersection item struct (com.didi.hawiinav.swig): the turn kind, where it is, the road turned into and the turn arrow's lengths, filled by the engine.
package com.didi.hawiinav.swig;

public class RGDIIntersection_t {

    long intersection;
    RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    SWIGTYPE_p_unsigned_short outRoadName;
    long actionLength;
    long connectLength;
    RGGuideAttrInfo_t guideAttrInfo = new RGGuideAttrInfo_t();
    long[] newIntersections;

    public long getIntersection() {
        return intersection;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public SWIGTYPE_p_unsigned_short getOutRoadName() {
        return outRoadName;
    }

    public long getActionLength() {
        return actionLength;
    }

    public long getConnectLength() {
        return connectLength;
    }

    public RGGuideAttrInfo_t getGuideAttrInfo() {
        return guideAttrInfo;
    }

    public long[] getNewIntersections() {
        return newIntersections;
    }
}
