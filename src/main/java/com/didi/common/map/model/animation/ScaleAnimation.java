/*
 * Stores the starting X and Y scale of a marker scale animation, both fixed at construction.
 */
package com.didi.common.map.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX;
    private final float fromY;

    public ScaleAnimation(float fromX, float fromY) {
        super(AnimationType.SCALE);
        this.fromX = fromX;
        this.fromY = fromY;
    }

    public float getFromX() {
        return fromX;
    }

    public float getFromY() {
        return fromY;
    }
}
