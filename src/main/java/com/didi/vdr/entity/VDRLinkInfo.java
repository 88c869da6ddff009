package com.didi.vdr.entity;

/**
 * The road link map matching put the car on: its direction and the matched position.
 */
public class VDRLinkInfo {
    public double mLon;
    public double mLat;
    public float mLinkAngle;
    public int mLinkLevel;
    public long mTimestamps;
}
