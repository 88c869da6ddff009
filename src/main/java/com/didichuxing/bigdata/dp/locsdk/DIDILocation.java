package com.didichuxing.bigdata.dp.locsdk;

import android.location.Location;

/**
 * A location fix of the location SDK.
 */
public class DIDILocation {
    /** Fixes from the system's providers are in WGS-84. */
    public static final int COORDINATE_TYPE_WGS84 = 0;

    private final Location location;

    DIDILocation(Location location) {
        this.location = new Location(location);
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }

    public float getSpeed() {
        return location.getSpeed();
    }

    public long getTime() {
        return location.getTime();
    }

    public double getAltitude() {
        return location.getAltitude();
    }

    public String getProvider() {
        return location.getProvider();
    }

    /** Where the fix came from: the system provider's name. */
    public String getSource() {
        return location.getProvider();
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    /** Metres from this fix to the given point. */
    public double distanceTo(double longitude, double latitude) {
        return distanceBetween(getLongitude(), getLatitude(), longitude, latitude);
    }

    /** Metres between two points, each given as longitude then latitude. */
    public static double distanceBetween(double startLongitude, double startLatitude, double endLongitude,
            double endLatitude) {
        float[] results = new float[1];
        Location.distanceBetween(startLatitude, startLongitude, endLatitude, endLongitude, results);
        return results[0];
    }

    @Override
    public String toString() {
        return "DIDILocation{" + getLongitude() + "," + getLatitude() + ",acc=" + getAccuracy() + ",provider="
                + getProvider() + "}";
    }
}
