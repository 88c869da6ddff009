/*
 * Converts between map coordinates and PointF screen points, returns the visible region, and gives
 * metres per pixel for a zoom level passed in, not the current one. Each method declares
 * MapNotExistApiException.
 */
package com.didi.common.map.internal;

import android.graphics.PointF;

import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public interface IProjectionDelegate {
    PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException;

    LatLng fromScreenLocation(PointF point) throws MapNotExistApiException;

    VisibleRegion getVisibleRegion() throws MapNotExistApiException;

    double metersPerPixel(double zoomLevel) throws MapNotExistApiException;
}
