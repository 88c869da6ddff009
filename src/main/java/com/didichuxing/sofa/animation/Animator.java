package com.didichuxing.sofa.animation;

import android.animation.AnimatorSet;

/**
 * A built animation: the animations of all its views run together.
 */
public class Animator {
    private final AnimatorSet set;

    Animator(final AnimatorSet set) {
        this.set = set;
    }

    public Animator start() {
        set.start();
        return this;
    }

    /** Ends the animation where it is; the views keep their current values. */
    public void stop() {
        set.cancel();
    }

    public boolean isStarted() {
        return set.isStarted();
    }
}
