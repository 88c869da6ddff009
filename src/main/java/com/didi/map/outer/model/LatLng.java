/*
 * Immutable latitude and longitude pair with value equality, so it works as a hash key.
 */
package com.didi.map.outer.model;

/**
 * A position in degrees, as the map engine's outer API takes it.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return o instanceof LatLng && Double.compare(((LatLng) o).latitude, latitude) == 0
                && Double.compare(((LatLng) o).longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        // Mixes the two bit patterns, then folds the 64-bit result into 32 bits by XOR of its
        // halves.
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
