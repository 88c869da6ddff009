/*
 * Adapts easing curves to Android's TypeEvaluator. evaluate casts start and end to Number and
 * hands them, with the fraction, to interpolate. interpolate converts both to floats, turns end
 * into the change from start and scales the fraction by overshoot before calling the subclass's
 * easeValue. Because total equals overshoot, a curve that divides time by total sees the fraction
 * itself.
 */
package com.didichuxing.sofa.animation;

import android.animation.TypeEvaluator;

import com.didi.hotpatch.Hack;

/**
 * 缓动动画条件计算类
 */
abstract class EaseEvaluator implements TypeEvaluator {

    /**
     * Mutable through setOvershoot, so changing it on an evaluator that is in use affects the
     * frames computed after the change.
     */
    private float overshoot;

    @Override
    public Object evaluate(final float fraction,
                           final Object startValue,
                           final Object endValue) {

        // Values that are not Numbers fail the cast with ClassCastException, and a null value
        // fails on floatValue in interpolate.
        return interpolate(fraction, (Number) startValue, (Number) endValue);
    }

    EaseEvaluator(final float overshoot) {
        this.overshoot = overshoot;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 设置飞射值
     *
     * @param overshoot 飞射值
     */
    public void setOvershoot(final float overshoot) {
        this.overshoot = overshoot;
    }

    protected abstract Float easeValue(
        float time,
        float start,
        float end,
        float total);

    public final Float interpolate(
        final float fraction,
        final Number start,
        final Number end) {

        final float time = fraction * overshoot;
        final float startValue = start.floatValue();
        // Curves work on the change, e.g. start 10 and end 30 pass 20, and return start plus the
        // change times their curve.
        final float endValue = end.floatValue() - start.floatValue();
        final float total = overshoot;

        return easeValue(time, startValue, endValue, total);

    }

}
