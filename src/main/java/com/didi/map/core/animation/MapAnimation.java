/*
 * Shared settings for the overlay animations. startAnimation stamps the uptime clock, then
 * notifies the listener if one is set.
 */
package com.didi.map.core.animation;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * Base of the engine's overlay animations: duration, interpolator and listener, started by
 * startAnimation.
 */
public abstract class MapAnimation {

    protected long duration;
    protected Interpolator interpolator;
    protected InnerAnimationListener animationListener;
    /**
     * A value of -1 means not started yet. startAnimation replaces it with
     * SystemClock.uptimeMillis(), which does not jump when the wall clock changes.
     */
    protected long startTime = -1;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(InnerAnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * Calling this again restarts the timer and fires onAnimationStart again.
     */
    public void startAnimation() {
        startTime = SystemClock.uptimeMillis();
        if (animationListener != null) {
            animationListener.onAnimationStart();
        }
    }

    public interface InnerAnimationListener {
        void onAnimationStart();

        void onAnimationFinish();
    }
}
