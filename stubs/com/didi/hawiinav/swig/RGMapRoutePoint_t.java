// Stand-in for the SWIG struct (com.didi.hawiinav.swig) of a position on the route in the native engine's guidance
// items: the route point index it follows and where it is, filled by the engine.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {

    int coorIdx;
    int shapeOffset;
    RGGeoPoint_t geoPoint = new RGGeoPoint_t();

    public int getCoorIdx() {
        return coorIdx;
    }

    public int getShapeOffset() {
        return shapeOffset;
    }

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }
}
