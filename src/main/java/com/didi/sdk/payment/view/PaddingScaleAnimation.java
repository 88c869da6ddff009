/*
 * Animates a view's top padding from a start value to an end value over a given duration, mapping
 * a 1-to-100 integer animator onto that range.
 */
package com.didi.sdk.payment.view;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import com.didi.hotpatch.Hack;

@Deprecated
public class PaddingScaleAnimation {
    public PaddingScaleAnimation() {
        // 引用 Hack 类，该分支不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static void performAnimate(final View target, final int start, final int end, int duration) {
        // Animated values run from 1 to 100, so the first frame already uses fraction 0.01 rather
        // than exactly the start value.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator evaluator = new IntEvaluator();

            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) ((Integer)animation.getAnimatedValue()) / 100f;

                // IntEvaluator returns start + fraction * (end - start) as an int: for start 40,
                // end 20 and value 50, the fraction is 0.5 and the padding becomes 30.
                int value = evaluator.evaluate(fraction, start, end);

                // Left and right padding are kept, but bottom padding is forced to 0 on every
                // frame.
                target.setPadding(target.getPaddingLeft(), value, target.getPaddingRight(), 0);
                target.requestLayout();
            }
        });

        valueAnimator.setDuration(duration).start();
    }
}
