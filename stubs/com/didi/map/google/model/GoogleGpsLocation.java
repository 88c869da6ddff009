// Stand-in for the Google shared-ride SDK's location fix.
package com.didi.map.google.model;

public class GoogleGpsLocation {
    public double latitude;
    public double longitude;
    public double altitude;
    public int accuracy;
    public float direction;
    public float velocity;
    public long time;
    public String provider;
}
