/*
 * Wraps an AnimatorSet so callers can start, stop and query it. It forwards the set's start and
 * end to an AnimatorListener, together with the view given at construction.
 */
package com.didichuxing.sofa.animation;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * The animations of one or more views, played together.
 */
public class Animator {

    private final AnimatorSet set;

    Animator(AnimatorSet set, final View view, final AnimatorListener listener) {
        this.set = set;
        // With no listener, nothing is added to the set.
        if (listener != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(android.animation.Animator animation) {
                    listener.onAnimationStart(Animator.this, view);
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    listener.onAnimationEnd(Animator.this, view);
                }
            });
        }
    }

    public Animator start() {
        set.start();
        // Returns this so a call can be chained right after build().
        return this;
    }

    public void stop() {
        // Cancelling a running set also ends it, so a listener's onAnimationEnd is called here as
        // well.
        set.cancel();
    }

    public boolean isStarted() {
        return set.isStarted();
    }
}
