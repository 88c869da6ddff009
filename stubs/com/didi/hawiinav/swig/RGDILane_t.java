// Stand-in for the SWIG struct (com.didi.hawiinav.swig) of the native engine's lane guidance item: where the lanes
// start on the route, and their flags, arrows and properties as the engine's text codes, filled by the engine.
package com.didi.hawiinav.swig;

public class RGDILane_t {

    RGMapRoutePoint_t targetPos = new RGMapRoutePoint_t();
    String flag;
    String arrow;
    String property;

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }

    public String getFlag() {
        return flag;
    }

    public String getArrow() {
        return arrow;
    }

    public String getProperty() {
        return property;
    }
}
