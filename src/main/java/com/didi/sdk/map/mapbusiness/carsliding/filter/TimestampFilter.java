package com.didi.sdk.map.mapbusiness.carsliding.filter;

import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

/**
 * Keeps only positions newer than the one before: a late or repeated report is dropped, so a car
 * never slides back in time.
 */
public class TimestampFilter implements VectorCoordinateFilter {
    @Override
    public VectorCoordinateList filter(VectorCoordinate current, VectorCoordinateList coordinates) {
        VectorCoordinateList kept = new VectorCoordinateList();
        long last = current == null ? Long.MIN_VALUE : current.getTimeStamp();
        for (VectorCoordinate c : coordinates) {
            if (c.getTimeStamp() > last) {
                kept.add(c);
                last = c.getTimeStamp();
            }
        }
        return kept;
    }
}
