package com.didi.sdk.map.mapbusiness.carsliding.filter;

import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinate;
import com.didi.sdk.map.mapbusiness.carsliding.model.VectorCoordinateList;

/**
 * Drops the new positions of a car that it should not slide through.
 */
public interface VectorCoordinateFilter {
    /**
     * @param current where the car is shown now, null for a new car
     * @param coordinates the new positions in order
     * @return the positions kept, in order
     */
    VectorCoordinateList filter(VectorCoordinate current, VectorCoordinateList coordinates);
}
