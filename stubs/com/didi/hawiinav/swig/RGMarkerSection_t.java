// Stand-in for the native route-guidance engine's SWIG marker section struct (com.didi.hawiinav.swig): where on the route it begins and ends, filled by the engine.
package com.didi.hawiinav.swig;

public class RGMarkerSection_t {

    RGMapRoutePoint_t beginPos = new RGMapRoutePoint_t();
    RGMapRoutePoint_t endPos = new RGMapRoutePoint_t();

    public RGMapRoutePoint_t getBeginPos() {
        return beginPos;
    }

    public RGMapRoutePoint_t getEndPos() {
        return endPos;
    }
}
