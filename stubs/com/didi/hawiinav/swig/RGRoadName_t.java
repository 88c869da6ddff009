// Stand-in for the native route-guidance engine's SWIG road name struct (com.didi.hawiinav.swig): where on the route it begins and ends and the road name, filled by the engine.
package com.didi.hawiinav.swig;

public class RGRoadName_t {

    RGMapRoutePoint_t beginPos = new RGMapRoutePoint_t();
    RGMapRoutePoint_t endPos = new RGMapRoutePoint_t();
    SWIGTYPE_p_unsigned_short roadName;

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }

    public SWIGTYPE_p_unsigned_short getRoadName() {
        return roadName;
    }
}
