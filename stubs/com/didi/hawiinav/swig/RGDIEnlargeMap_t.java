// Stand-in for the native route-guidance engine's SWIG junction view item struct (com.didi.hawiinav.swig): where the junction is and the addresses of its arrow and background pictures, filled by the engine.
package com.didi.hawiinav.swig;

public class RGDIEnlargeMap_t {

    RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    SWIGTYPE_p_unsigned_short bkPicUrl;
    SWIGTYPE_p_unsigned_short arrowPicUrl;

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public SWIGTYPE_p_unsigned_short getBkPicUrl() {
        return bkPicUrl;
    }

    public SWIGTYPE_p_unsigned_short getArrowPicUrl() {
        return arrowPicUrl;
    }
}
