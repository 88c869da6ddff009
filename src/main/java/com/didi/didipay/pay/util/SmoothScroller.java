/*
 * Scroller that uses a linear interpolator unless one is given, and runs every scroll for its own
 * duration, 300 ms unless setDuration changes it.
 */
package com.didi.didipay.pay.util;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

public class SmoothScroller extends Scroller {

    private int duration = 300;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public SmoothScroller(Context context) {
        this(context, new LinearInterpolator());
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored in favour of the field, so callers cannot change the
        // duration per call.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
