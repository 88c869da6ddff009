/*
 * Screen-to-geo and geo-to-screen conversions go through the engine wrapper returned by components
 * on each call. Ground resolution comes from the viewport given at construction.
 */
package com.didi.map.core.base;

import com.didi.map.core.base.impl.MapViewport;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * Screen/geo conversion of a renderer: the engine answers through the renderer's engine wrapper,
 * the ground resolution comes from the viewport's scale.
 */
public class MapProjection implements OnMapTransformer {
    private final MapViewport viewport;
    private final MapComponents components;

    public MapProjection(MapViewport viewport, MapComponents components) {
        this.viewport = viewport;
        this.components = components;
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        // Micro-degrees are divided by 1E6 to get degrees, so 39900000 becomes 39.9. A null answer
        // from the engine gives a default DoublePoint rather than null.
        int[] p = components.getMapEngine().getScreenPointForCoordinate(geoPoint.getLatitudeE6() / 1E6, geoPoint.getLongitudeE6() / 1E6);
        return p == null ? new DoublePoint() : new DoublePoint(p[0], p[1]);
    }

    @Override
    public GeoPoint fromScreenLocation(DoublePoint point) {
        // Screen coordinates are narrowed from double to float before they reach the engine.
        return components.getMapEngine().screenToGeoPoint(null, (float) point.x, (float) point.y);
    }

    @Override
    public double metersPerPixel(double latitude) {
        return viewport.metersPerPixel(latitude);
    }
}
