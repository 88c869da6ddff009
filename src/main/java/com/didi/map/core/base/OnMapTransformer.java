package com.didi.map.core.base;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/** Converts between geographic points and the map view's screen pixels. */
public interface OnMapTransformer {
    DoublePoint toScreentLocation(GeoPoint geoPoint);

    GeoPoint fromScreenLocation(DoublePoint point);

    double metersPerPixel(double latitude);
}
