package com.didi.vdr.entity;

/**
 * One GPS fix as the VDR library takes it; bearing and speed are -1 when unknown.
 */
public class GPSData {
    public double mLon;
    public double mLat;
    public double mAltitude;
    public float mAccuracy;
    public float mSpeed;
    public float mBearing;
    public long mTimestamps;
    public int mHasAlmanacNumber;
    public int mHasEphemerisNumber;
    public int mSatelliteNumber;
    public int mUseInFixNumber;

    public String getCSV() {
        return mTimestamps + "," + mLon + "," + mLat + "," + mAltitude + "," + mAccuracy + "," + mSpeed + "," + mBearing;
    }

    @Override
    public String toString() {
        return getCSV();
    }
}
