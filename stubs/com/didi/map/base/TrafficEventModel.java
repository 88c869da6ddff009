package com.didi.map.base;

/**
 * Stands in for the native map engine's traffic event record (an icon at a point).
 */
public class TrafficEventModel {
    public long id;
    public int type;
    public double lat;
    public double lng;
}
