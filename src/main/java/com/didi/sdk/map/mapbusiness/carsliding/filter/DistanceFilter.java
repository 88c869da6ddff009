/*
 * Thins a car's new positions by distance: starting from the shown position, a position is kept
 * only if it lies at least minMeters from the last kept one. The same haversine distance is used
 * by the renderer to measure slide paths.
 */
package com.didi.sdk.map.mapbusiness.carsliding.filter;

import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

/**
 * Drops positions closer than the given meters to the position before, so GPS jitter around a
 * standing car does not move it.
 */
public class DistanceFilter implements VectorCoordinateFilter {
    private final double minMeters;

    public DistanceFilter(double minMeters) {
        this.minMeters = minMeters;
    }

    @Override
    public VectorCoordinateList filter(VectorCoordinate current, VectorCoordinateList coordinates) {
        VectorCoordinateList kept = new VectorCoordinateList();
        VectorCoordinate last = current;
        for (VectorCoordinate c : coordinates) {
            // With no shown position the first point is always kept. Comparing with the last kept
            // point lets slow drift add up: with 5 m and steps of 3 m, the first step is dropped
            // and the second (6 m away) kept.
            if (last == null || distance(last, c) >= minMeters) {
                kept.add(c);
                last = c;
            }
        }
        return kept;
    }

    /** Great-circle distance in meters. */
    public static double distance(VectorCoordinate a, VectorCoordinate b) {
        double lat1 = Math.toRadians(a.getLat());
        double lat2 = Math.toRadians(b.getLat());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLng() - a.getLng());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine on an Earth radius of 6371 km; min(1, ...) keeps asin's argument in range when
        // rounding pushes it just above 1.
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
