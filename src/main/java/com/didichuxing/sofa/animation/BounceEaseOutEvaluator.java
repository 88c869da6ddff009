/*
 * Computes a bounce ease-out curve that rises along a parabola to the end value and then meets it
 * in three smaller rebounds. EaseEvaluator passes the start value, the change (end minus start)
 * and time scaled to total.
 */
package com.didichuxing.sofa.animation;

import com.didi.hotpatch.Hack;

/**
 * 弹跳动画条件计算类
 */
class BounceEaseOutEvaluator extends EaseEvaluator {

    BounceEaseOutEvaluator(final float overshoot) {
        super(overshoot);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected Float easeValue(
        final float time,
        final float start,
        final float end,
        final float total) {

        float timeValue = time;

        // Normalizes time to 0..1 and picks one of four parabolas split at 1/2.75, 2/2.75 and
        // 2.5/2.75; e.g. t=0.5 gives (0.5-0.5455)²·7.5625+0.75 ≈ 0.766 of the change.
        if ((timeValue /= total) < (1 / 2.75f)) {
            return end * (7.5625f * timeValue * timeValue) + start;
        }
        if (timeValue < (2 / 2.75f)) {
            return end * (7.5625f * (timeValue -= (1.5f / 2.75f)) * timeValue + .75f)
                + start;
        }
        if (timeValue < (2.5 / 2.75)) {
            return end * (7.5625f * (timeValue -= (2.25f / 2.75f)) * timeValue + .9375f)
                + start;
        }
        // At t=1 this gives (0.0455)²·7.5625+0.984375 = 1, so the curve ends exactly at start plus
        // change.
        return end * (7.5625f * (timeValue -= (2.625f / 2.75f)) * timeValue + .984375f)
            + start;
    }

}
