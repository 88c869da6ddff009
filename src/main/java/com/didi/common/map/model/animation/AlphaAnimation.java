/*
 * Stores the start and end alpha of a marker fade; both are fixed at construction.
 */
package com.didi.common.map.model.animation;

public class AlphaAnimation extends Animation {
    private final float fromAlpha;
    private final float toAlpha;

    public AlphaAnimation(float fromAlpha, float toAlpha) {
        super(AnimationType.ALPHA);
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
    }

    public float getFromAlpha() {
        return fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }
}
