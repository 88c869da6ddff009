/*
 * Groups animations under one MapAnimationSet, built in the constructor with the shareInterpolator
 * flag passed through unchanged. addAnimation puts another Animation2's inner core animation into
 * the set, and play starts the whole set.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;

/**
 * 动画集
 */
public class AnimationSet2 extends Animation2 {
    public AnimationSet2(boolean shareInterpolator) {
        super();
        if (animation == null)
            animation = new com.didi.map.core.animation.MapAnimationSet(shareInterpolator);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Starts the set only through the inner MapAnimationSet; if animation is null, the call does
     * nothing.
     */
    public void play() {
        if (animation != null)
            ((com.didi.map.core.animation.MapAnimationSet) animation).startAnimation();
    }

    /**
     * @param durationMilliseconds 动画可持续的时间节点
     */
    @Override
    public void setDuration(long durationMilliseconds) {
        if (animation != null)
            animation.setDuration(durationMilliseconds);
    }

    /**
     * @param i 动画的函数计算类
     */
    @Override
    public void setInterpolator(Interpolator i) {
        if (animation != null && i != null)
            animation.setInterpolator(i);
    }

    /**
     * @param anim 添加到动画集合类里的一个动画
     */
    public boolean addAnimation(Animation2 anim) {
        // Returns false without adding anything when anim is null, anim has no inner animation, or
        // this set has none. It returns true once the inner animation has been handed to the set.
        if (anim != null) {
            if (anim.animation != null) {
                if (animation != null) {
                    ((com.didi.map.core.animation.MapAnimationSet) animation).addAnimation(anim.animation);
                    return true;
                }
            }
        }
        return false;
    }
}
