/*
 * Moves a target to one geographic position. The constructor converts the LatLng into a GeoPoint
 * through MapUtil and builds a MapTranslateAnimation toward it. Duration and interpolator settings
 * are then passed on to it.
 */
package com.didi.map.outer.model.animation;

import android.view.animation.Interpolator;

import com.didi.hotpatch.Hack;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.core.animation.MapTranslateAnimation;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/**
 * 平移动画
 */
public class TranslateAnimation2 extends Animation2 {
    /**
     * @param latlng 一个地理坐标位置
     */
    public TranslateAnimation2(LatLng latlng) {
        super();
        // The conversion runs before the null check, so it happens on every construction; the core
        // animation takes the GeoPoint form, not the LatLng.
        GeoPoint geopoint = MapUtil.getGeoPointFromLatLng(latlng);
        if (animation == null) {
            animation = new MapTranslateAnimation(geopoint);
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
