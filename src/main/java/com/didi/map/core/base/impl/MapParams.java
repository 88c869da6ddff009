package com.didi.map.core.base.impl;

/**
 * The renderer's map parameters: the default zoom and its overlay counts.
 */
public class MapParams {
    public static final float DEFAULT_ZOOM = 12.0f;
    private final OverlayManager overlays;

    public MapParams(OverlayManager overlays) {
        this.overlays = overlays;
    }

    public int getOverlayCount() {
        return overlays.getOverlayCount();
    }

    public int getOverlayTotal() {
        return overlays.getOverlayTotal();
    }
}
