// Stand-in for the native route-guidance engine's SWIG display item struct (com.didi.hawiinav.swig): its kind, the distance and time from the car to it, and the item, filled by the engine.
package com.didi.hawiinav.swig;

public class RGDIInfo_t {

    RGDIKindEnum infoKind = RGDIKindEnum.RGDIKind_None;
    int distanceOfVehicleToTarget;
    int timeOfVehicleToTarget;
    RGDIIntersection_t infoDIIntersection = new RGDIIntersection_t();

    public RGDIKindEnum getInfoKind() {
        return infoKind;
    }

    public int getDistanceOfVehicleToTarget() {
        return distanceOfVehicleToTarget;
    }

    public int getTimeOfVehicleToTarget() {
        return timeOfVehicleToTarget;
    }

    public RGDIIntersection_t getInfoDIIntersection() {
        return infoDIIntersection;
    }
}
