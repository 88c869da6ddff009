package com.didi.vdr.entity;

/**
 * Angles in degrees: the car's, and the phone's as the gyroscope gives them.
 */
public class CarAttitude {
    public float mYaw;
    public float mPitch;
    public float mRoll;
    public float mYawConfidence;
    public float mPitchConfidence;
    public float mRollConfidence;
    public int mYawSrc;
    public int mPitchSrc;
    public int mRollSrc;
    public float mGyroscopeYaw;
    public float mGyroscopePitch;
    public float mGyroscopeRoll;
    public float mGyroscopeYawConfidence;
    public float mGyroscopePitchConfidence;
    public float mGyroscopeRollConfidence;
}
