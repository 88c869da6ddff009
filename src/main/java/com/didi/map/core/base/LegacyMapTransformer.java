/*
 * Forwards every projection call to the renderer.
 */
package com.didi.map.core.base;

import com.didi.map.core.base.impl.MapRenderer;
import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;

/**
 * The older projection entry: hands each call on to the renderer's current projection.
 */
public class LegacyMapTransformer implements OnMapTransformer {
    private final MapRenderer renderer;

    public LegacyMapTransformer(MapRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public DoublePoint toScreentLocation(GeoPoint geoPoint) {
        // The transformer is fetched from the renderer on each call, so these methods follow
        // whatever projection the renderer holds at that moment, not one captured at construction.
        return renderer.getTransformer().toScreentLocation(geoPoint);
    }

    @Override
    public GeoPoint fromScreenLocation(DoublePoint point) {
        return renderer.getTransformer().fromScreenLocation(point);
    }

    @Override
    public double metersPerPixel(double latitude) {
        return renderer.getTransformer().metersPerPixel(latitude);
    }
}
