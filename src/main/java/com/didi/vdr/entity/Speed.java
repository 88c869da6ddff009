/*
 * A speed value together with its source and its confidence.
 */
package com.didi.vdr.entity;

public class Speed {
    public float mSpeed;
    public int mSrc;
    public float mConfidence;
}
