/*
 * Small coordinate helpers: a tolerant and an exact point comparison, and distance in metres
 * through Android's Location.
 */
package com.didi.sdk.map.mapbusiness.departure.util;

import android.location.Location;

import com.didi.common.map.model.LatLng;

public class LatLngUtil {

    /** Points closer than this (degrees on each axis) count as the same place. */
    private static final double SAME_DELTA = 0.000001;

    public static boolean isSameLatLng(LatLng a, LatLng b) {
        // Both axes must differ by less than 1e-6 degrees; a null point on either side gives
        // false.
        return a != null && b != null && Math.abs(a.latitude - b.latitude) < SAME_DELTA
                && Math.abs(a.longitude - b.longitude) < SAME_DELTA;
    }

    public static boolean isCompletedSameLatLng(LatLng a, LatLng b) {
        // Exact double equality with no tolerance; a null point gives false.
        return a != null && b != null && a.latitude == b.latitude && a.longitude == b.longitude;
    }

    /** Metres between two points. */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] results = new float[1];
        // The distance is written into results[0] as a float and widened to double on return.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results);
        return results[0];
    }
}
