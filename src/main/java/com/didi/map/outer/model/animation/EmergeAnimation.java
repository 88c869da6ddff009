/*
 * Makes an overlay appear from a geographic point. It wraps a MapEmergeAnimation built around that
 * LatLng and keeps the same point so getCenter can return it.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.core.animation.MapEmergeAnimation;
import com.didi.map.outer.model.LatLng;

/**
 * 覆盖物出现的动画
 */
public class EmergeAnimation extends Animation2 {

    /**
     * Holds the constructor argument exactly as given, including null.
     */
    private LatLng center = null;

    /**
     * @param center 一个地理坐标位置
     */
    public EmergeAnimation(LatLng center) {
        super();
        if (animation == null) {
            animation = new MapEmergeAnimation(center);
        }
        this.center = center;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public LatLng getCenter() {
        return this.center;
    }

    /**
     * @param durationMilliseconds 动画可持续的时间节点
     */
    @Override
    public void setDuration(long durationMilliseconds) {
        // The duration is passed on as given, with no check for zero or negative values.
        if (animation != null)
            animation.setDuration(durationMilliseconds);
    }

    /**
     * @param i 动画的函数计算类
     */
    @Override
    public void setInterpolator(Interpolator i) {
        // A null interpolator is ignored, leaving the inner animation's current one.
        if (animation != null && i != null)
            animation.setInterpolator(i);
    }
}
