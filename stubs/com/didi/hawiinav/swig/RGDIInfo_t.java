// Stand-in for the native route-guidance engine's SWIG display item struct (com.didi.hawiinav.swig): its kind, the distance and time from the car to it, and the item, filled by the engine.
package com.didi.hawiinav.swig;

/**
 * One guidance display item; here each getter returns a package field, left at its default (kind
 * None, zeros, empty sub-items) unless package code sets it.
 */
public class RGDIInfo_t {

    RGDIKindEnum infoKind = RGDIKindEnum.RGDIKind_None;
    int distanceOfVehicleToTarget;
    int timeOfVehicleToTarget;
    RGDIIntersection_t infoDIIntersection = new RGDIIntersection_t();
    RGDILane_t infoDILane = new RGDILane_t();
    RGDIEnlargeMap_t infoDIEnlargeMap = new RGDIEnlargeMap_t();
    RGDIHint_t infoDIHint = new RGDIHint_t();
    RGDICamera_t infoDICamera = new RGDICamera_t();
    RGDIMarker_t infoDIMarker = new RGDIMarker_t();
    RGDIDestination_t infoDIDestination = new RGDIDestination_t();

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

    public RGDILane_t getInfoDILane() {
        return infoDILane;
    }

    public RGDIEnlargeMap_t getInfoDIEnlargeMap() {
        return infoDIEnlargeMap;
    }

    public RGDIHint_t getInfoDIHint() {
        return infoDIHint;
    }

    public RGDICamera_t getInfoDICamera() {
        return infoDICamera;
    }

    public RGDIMarker_t getInfoDIMarker() {
        return infoDIMarker;
    }

    public RGDIDestination_t getInfoDIDestination() {
        return infoDIDestination;
    }
}
