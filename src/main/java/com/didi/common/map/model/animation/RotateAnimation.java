/*
 * Stores the start and end angle in degrees of a marker rotation, both fixed at construction.
 */
package com.didi.common.map.model.animation;

public class RotateAnimation extends Animation {
    private final float fromDegree;
    private final float toDegree;

    public RotateAnimation(float fromDegree, float toDegree) {
        super(AnimationType.ROTATE);
        this.fromDegree = fromDegree;
        this.toDegree = toDegree;
    }

    public float getFromDegree() {
        return fromDegree;
    }

    public float getToDegree() {
        return toDegree;
    }
}
