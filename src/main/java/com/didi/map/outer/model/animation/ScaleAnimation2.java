/*
 * Scales from (x0, y0) to (x1, y1) by wrapping a MapScaleAnimation. The arguments come as
 * horizontal start and end first, then vertical start and end.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.core.animation.MapScaleAnimation;

/**
 * 缩放动画
 */
public class ScaleAnimation2 extends Animation2 {
    /**
     * @param x0 起始水平缩放值
     * @param x1 结束水平缩放值
     * @param y0 起始垂直缩放值
     * @param y1 结束垂直缩放值
     */
    public ScaleAnimation2(float x0, float x1, float y0, float y1) {
        super();
        if (animation == null) {
            // Arguments go on in the same order, x0, x1, y0, y1; for example, (1, 2, 1, 2) scales
            // from normal size to double in both directions.
            animation = new MapScaleAnimation(x0, x1, y0, y1);
        }
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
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
        // A null interpolator is ignored, leaving the inner animation's current one.
        if (animation != null && i != null) {
            animation.setInterpolator(i);
        }
    }
}
