package com.didi.sdk.map.mapbusiness.carsliding.model;

/**
 * A reported car position: latitude, longitude, heading in degrees and the time it was taken.
 */
public class VectorCoordinate {
    private final double lat;
    private final double lng;
    private final float angle;
    private final long timeStamp;

    public VectorCoordinate(double lat, double lng, float angle, long timeStamp) {
        this.lat = lat;
        this.lng = lng;
        this.angle = angle;
        this.timeStamp = timeStamp;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public float getAngle() {
        return angle;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
