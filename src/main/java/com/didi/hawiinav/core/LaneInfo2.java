/*
 * Plain data holder for one lane-guidance entry, filled either field by field or from a RGDILane_t
 * through fromLane.
 */
package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.RGDILane_t;
import com.didi.hotpatch.Hack;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;

public class LaneInfo2 {
    public String arrow;
    public GeoPoint position;
    public String flag;
    public String newFlag;
    public int startIndex;
    public int extraIndex;
    public String property;
    public int laneIndex;

    public LaneInfo2() {
        this.position = new GeoPoint();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Builds a "||"-separated key=value string of the flags, arrow and property.
     */
    public String describe() {
        return "flag=" + this.flag + "||newFlag=" + this.newFlag + "||lane=" + this.arrow
                + "||property=" + this.property;
    }

    @Override
    public String toString() {
        return "startIndex:" + this.startIndex + ", flag:" + this.flag + ", arrow:" + this.arrow;
    }

    /**
     * startIndex comes from the target position's coordinate index. The position is rebuilt from
     * Mercator lng/lat, replacing the GeoPoint made in the constructor. flag is copied into both
     * flag and newFlag, and laneIndex and extraIndex are fixed at 0.
     */
    public static LaneInfo2 fromLane(RGDILane_t lane) {
        LaneInfo2 laneInfo = new LaneInfo2();
        laneInfo.startIndex = lane.getTargetPos().getCoorIdx();
        laneInfo.laneIndex = 0;
        laneInfo.position = GeoConverter.newGeoPointFromMercator(lane.getTargetPos().getGeoPoint().getLng(),
                lane.getTargetPos().getGeoPoint().getLat());
        laneInfo.flag = lane.getFlag();
        laneInfo.newFlag = lane.getFlag();
        laneInfo.arrow = lane.getArrow();
        laneInfo.property = lane.getProperty();
        laneInfo.extraIndex = 0;
        return laneInfo;
    }

}
