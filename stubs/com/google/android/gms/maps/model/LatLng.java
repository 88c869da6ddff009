package com.google.android.gms.maps.model;

/**
 * Stands in for play-services-maps' LatLng (not served as a plain jar): a position in degrees.
 */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
