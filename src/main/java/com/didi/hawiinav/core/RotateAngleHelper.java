package com.didi.hawiinav.core;

import com.didi.map.outer.model.LatLng;

public final class RotateAngleHelper {
    private RotateAngleHelper() {
    }

    /** Bearing from one point to the next in degrees, clockwise from north, in [0, 360). */
    public static float getRotateAngle(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
