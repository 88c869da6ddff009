/*
 * Holds four independent animation slots for a map's info windows; each setter replaces its slot,
 * and each getter returns the stored object as is. Only the general slot takes a listener.
 */
package com.didi.map.outer.map;

import com.didi.map.outer.model.animation.Animation2;

/**
 * The animations a map plays on its info windows (appear, disappear, moving, and one with a
 * listener).
 */
public class InfoWindowAnimationManager {
    private Animation2 animation;
    private Animation2 appearAnimation;
    private Animation2 disappearAnimation;
    private Animation2 movingAnimation;

    /**
     * The listener is attached only when the animation is non-null; with null, the slot empties,
     * the listener goes nowhere, and any previous animation keeps its old listener.
     */
    public void setAnimation(Animation2 animation, Animation2.Listener listener) {
        this.animation = animation;
        if (animation != null) {
            animation.setListener(listener);
        }
    }

    public void setAppearAnimation(Animation2 animation) {
        this.appearAnimation = animation;
    }

    public void setDisappearAnimation(Animation2 animation) {
        this.disappearAnimation = animation;
    }

    public void setMovingAnimation(Animation2 animation) {
        this.movingAnimation = animation;
    }

    public Animation2 getAnimation() {
        return animation;
    }

    public Animation2 getAppearAnimation() {
        return appearAnimation;
    }

    public Animation2 getDisappearAnimation() {
        return disappearAnimation;
    }

    public Animation2 getMovingAnimation() {
        return movingAnimation;
    }
}
