package com.google.android.gms.maps.model;

/**
 * Stands in for play-services-maps' MarkerOptions (the getter the adapters call).
 */
public final class MarkerOptions {
    private float zIndex;

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public float getZIndex() {
        return zIndex;
    }
}
