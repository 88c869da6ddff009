/*
 * Holds four corner positions, each fixed in the constructor and exposed as a public final field.
 */
package com.didi.common.map.model;

/**
 * The four corners of the visible map area.
 */
public class VisibleRegion {
    public final LatLng nearLeft;
    public final LatLng nearRight;
    public final LatLng farLeft;
    public final LatLng farRight;

    public VisibleRegion(LatLng nearLeft, LatLng nearRight, LatLng farLeft, LatLng farRight) {
        this.nearLeft = nearLeft;
        this.nearRight = nearRight;
        this.farLeft = farLeft;
        this.farRight = farRight;
    }
}
