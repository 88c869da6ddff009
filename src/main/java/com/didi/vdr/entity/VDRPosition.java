/*
 * A position's longitude, latitude and altitude, each with source and accuracy fields.
 */
package com.didi.vdr.entity;

public class VDRPosition {
    public double mLon;
    public double mLat;
    public double mAltitude;
    public int mLonLatSrc;
    public int mAltitudeSrc;
    public float mHorizontalAccuracy;
    public float mVerticalAccuracy;
}
