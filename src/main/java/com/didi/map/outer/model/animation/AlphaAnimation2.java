/*
 * Fades between two alpha values. The constructor builds a MapAlphaAnimation, and duration and
 * interpolator settings are passed on to it.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.core.animation.MapAlphaAnimation;

/**
 * 透明度动画
 */
public class AlphaAnimation2 extends Animation2 {

    /**
     * 设置一个透明渐变动画的起始和终止透明度
     *
     * @param fromAlpha 起始透明度
     * @param toAlpha   终止透明度
     */
    public AlphaAnimation2(float fromAlpha, float toAlpha) {
        super();
        // Animation2 initializes the animation field to null, so by this point it is always null
        // and the alpha animation is always created.
        if (animation == null) {
            animation = new MapAlphaAnimation(fromAlpha, toAlpha);
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void setDuration(long durationMilliseconds) {
        if (animation != null) {
            animation.setDuration(durationMilliseconds);
        }
    }

    @Override
    public void setInterpolator(Interpolator i) {
        // A null interpolator is ignored, leaving the inner animation's current one in place.
        if (animation != null && i != null) {
            animation.setInterpolator(i);
        }
    }
}
