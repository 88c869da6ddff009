// Stand-in for the native route-guidance engine's SWIG GPS point struct (com.didi.hawiinav.swig): a fix as the engine takes it and its match on the route as it answers: where, heading, speed, accuracy, time, source and match status.
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {

    private RGMapRoutePoint_t routeMapPos = new RGMapRoutePoint_t();
    private float heading;
    private float velocity;
    private float accuracy;
    private long timestamp;
    private int source;
    private int matchStatus;

    public RGMapRoutePoint_t getRouteMapPos() {
        return routeMapPos;
    }

    public void setRouteMapPos(RGMapRoutePoint_t value) {
        routeMapPos = value;
    }

    public float getHeading() {
        return heading;
    }

    public void setHeading(float value) {
        heading = value;
    }

    public float getVelocity() {
        return velocity;
    }

    public void setVelocity(float value) {
        velocity = value;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float value) {
        accuracy = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int value) {
        source = value;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int value) {
        matchStatus = value;
    }
}
