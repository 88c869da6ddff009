/*
 * Rotates from fromDegrees to toDegrees around a pivot given as x, y and z. All five values go
 * unchanged to a MapRotateAnimation, and duration and interpolator settings are passed on to it.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.core.animation.MapRotateAnimation;

/**
 * 旋转动画
 */
public class RotateAnimation2 extends Animation2 {
    /**
     * 设置起始和结束的旋转角度、旋转中心的轴点（及轴点位置）
     *
     * @param fromDegrees 起始旋转角度
     * @param toDegrees   结束旋转角度
     * @param pivotX      轴点位置
     * @param pivotY      轴点位置
     * @param pivotZ      轴点位置
     */
    public RotateAnimation2(float fromDegrees, float toDegrees, float pivotX,
                            float pivotY, float pivotZ) {
        super();
        // The base class leaves animation null, so this check always passes and the rotation is
        // always built.
        if (animation == null) {
            animation = new MapRotateAnimation(fromDegrees, toDegrees, pivotX,
                    pivotY, pivotZ);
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
        // The duration is passed on as given, with no check for zero or negative values.
        if (animation != null) {
            animation.setDuration(durationMilliseconds);
        }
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
