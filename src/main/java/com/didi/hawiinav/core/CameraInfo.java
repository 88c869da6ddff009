package com.didi.hawiinav.core;

import com.didi.hawiinav.swig.RGDICamera_t;
import com.didi.map.common.asset.GeoConverter;
import com.didi.map.core.point.GeoPoint;

/**
 * A camera or speed check on the route as the guidance reports it: its kind and value (the speed
 * limit it checks), how far ahead it is and how long a stretch it covers, and where it stands.
 */
public class CameraInfo {

    public int type;
    public int value;
    public int distance;
    public int length;
    public int speed;
    public GeoPoint mapPoint;

    public static CameraInfo fromCamera(RGDICamera_t camera) {
        CameraInfo info = new CameraInfo();
        info.type = camera.getKind().swigValue();
        info.speed = (int) camera.getLimitSpeedValue();
        info.mapPoint = GeoConverter.newGeoPointFromMercator(camera.getTargetPos().getGeoPoint().getLng(), camera.getTargetPos().getGeoPoint().getLat());
        return info;
    }
}
