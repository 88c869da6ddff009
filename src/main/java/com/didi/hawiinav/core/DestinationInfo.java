package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.RGDIInfo_t;
import com.didi.hawiinav.swig.RGDIKindEnum;

/**
 * The destination or pass point the guidance is heading for: its index among the pass points (the
 * pass point count means the destination) and where on the route it is reached. EMPTY stands for
 * no target.
 */
public class DestinationInfo {

    public static final DestinationInfo EMPTY = new DestinationInfo();

    public int passPointIndex;
    public int offsetIndex;
    public int segmentIndex;

    /** From a destination display item: its number, and the time (s) and distance (m) left to it. */
    public static DestinationInfo fromInfo(RGDIInfo_t info) {
        if (info.getInfoKind() != RGDIKindEnum.RGDIKind_Destination) {
            return EMPTY;
        }
        DestinationInfo d = new DestinationInfo();
        d.passPointIndex = (int) info.getInfoDIDestination().getDestNo();
        d.offsetIndex = info.getTimeOfVehicleToTarget();
        d.segmentIndex = info.getDistanceOfVehicleToTarget();
        return d;
    }
}
