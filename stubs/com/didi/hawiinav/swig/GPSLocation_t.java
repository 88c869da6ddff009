// Stand-in for the SWIG struct (com.didi.hawiinav.swig) of a GPS fix as the native engine's matcher takes and
// answers it: point, route point index, heading, accuracy, velocity, time and the match status bits.
package com.didi.hawiinav.swig;

public class GPSLocation_t {

    private GeoPoint_t point = new GeoPoint_t();
    private int coorIndex;
    private float heading;
    private int locationAccuracy;
    private float velocity;
    private long timestamp;
    private byte matchStatus;

    public void setPoint(GeoPoint_t value) {
        point = value;
    }

    public GeoPoint_t getPoint() {
        return point;
    }

    public void setCoorIndex(int value) {
        coorIndex = value;
    }

    public int getCoorIndex() {
        return coorIndex;
    }

    public void setHeading(float value) {
        heading = value;
    }

    public float getHeading() {
        return heading;
    }

    public void setLocationAccuracy(int value) {
        locationAccuracy = value;
    }

    public void setVelocity(float value) {
        velocity = value;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setMatchStatus(byte value) {
        matchStatus = value;
    }

    public byte getMatchStatus() {
        return matchStatus;
    }
}
