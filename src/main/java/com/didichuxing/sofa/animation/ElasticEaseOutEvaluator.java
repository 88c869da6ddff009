/*
 * Computes an elastic ease-out: the value overshoots the end and oscillates around it, with the
 * swing shrinking by 2^(-10t) as t goes from 0 to 1.
 */
package com.didichuxing.sofa.animation;

import com.didi.hotpatch.Hack;

/**
 * 类弹簧动画效果
 */
class ElasticEaseOutEvaluator extends EaseEvaluator {

    ElasticEaseOutEvaluator(final float overshoot) {
        super(overshoot);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public Float easeValue(
        final float time,
        final float start,
        final float end,
        final float total) {

        // The endpoints return exactly; at t=1 the decay term is still 2^-10 ≈ 0.001, so the
        // formula alone would miss the end slightly.
        if (time == 0.0f) {
            return start;
        }

        float timeValue = time / total;

        if (timeValue == 1.0f) {
            return start + end;
        }

        // With s a quarter period, the sine at t=0 is sin(-π/2) = -1, so the formula also starts
        // at -change+change+start, which equals start.
        final float period = total * .3f;
        final float s = period / 4.0f;

        final float amplitude = end * (float) Math.pow(2, -10.0f * timeValue);

        return amplitude
            * (float) Math.sin((timeValue * total - s) * (2.0f * (float) Math.PI)
            / period)
            + end + start;

    }

}
