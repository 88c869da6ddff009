package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIIntersection_t;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;

/**
 * The guidance state the engine reports: the next turn (kind, where, the road turned into, the
 * distance to it), what is left to the destination and the speed limit. status 0 means none yet.
 */
public class RouteGuidance implements Cloneable {
    public int status;
    public int speedLimit;
    public int startIndex;
    public int pointIndex;
    public int kind;
    public int actionLength;
    public int progress;
    public int remainDistance;
    public int timeRemain;
    public String nextRoadName = "";
    public String roadName;

    /** Takes the next turn from an intersection display item. */
    public void update(RGDIInfo_t info) {
        RGDIIntersection_t intersection = info.getInfoDIIntersection();
        kind = (int) intersection.getIntersection();
        pointIndex = intersection.getTargetPos().getCoorIdx();
        actionLength = (int) intersection.getActionLength();
        progress = info.getDistanceOfVehicleToTarget();
        String name = RouteGuidanceJniWrapper.readUtf16String(intersection.getOutRoadName(), swig_hawiinav_didiConstants.RG_MAX_SIZE_ROUTE_NAME);
        nextRoadName = name == null ? "" : name;
    }

    public RouteGuidance snapshot() throws CloneNotSupportedException {
        return (RouteGuidance) clone();
    }
}
