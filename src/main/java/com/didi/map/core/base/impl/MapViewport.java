package com.didi.map.core.base.impl;

import com.didi.map.core.base.MapComponents;

/**
 * The camera's view of the world: ground resolution at the engine's current scale level (Web
 * Mercator, 256-pixel tiles).
 */
public class MapViewport {
    private final MapComponents components;

    public MapViewport(MapComponents components) {
        this.components = components;
    }

    public double metersPerPixel(double latitude) {
        MapController camera = components.getMapController();
        double level = camera == null ? MapParams.DEFAULT_ZOOM : camera.getScaleLevel();
        return 156543.03392d * Math.cos(Math.toRadians(latitude)) / Math.pow(2, level);
    }

    @Override
    public String toString() {
        return "MapViewport" + components.getViewRect();
    }
}
