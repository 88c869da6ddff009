/*
 * Adds up vertical scroll deltas into an offset. The offset resets when scrolling reverses, or
 * when it passes a threshold while the list can still scroll that way. Callers feed updateOffset()
 * each dy with an EdgeChecker. applyPadding() shifts a view's top padding, and createAnimator()
 * builds a 0-to-1 float animator timed by ScrollConfig.
 */
package com.didi.soda.customer.page;

import android.animation.ValueAnimator;
import android.view.View;

import com.didi.hotpatch.Hack;

public class ScrollOffsetController {
    private int offset = 0;
    private ScrollConfig config = new ScrollConfig();

    public ScrollOffsetController() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Fixed tuning values: an offset threshold of 150, an animation duration of 300 ms, and an
     * animated range from 0 to 1.
     */
    public class ScrollConfig {
        public final int threshold = 150;
        public final int duration = 300;
        public final int startValue = 0;
        public final int endValue = 1;

        public ScrollConfig() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    public interface EdgeChecker {
        boolean canScrollUp();

        boolean canScrollDown();
    }

    public void updateOffset(int dy, EdgeChecker edgeChecker) {
        // A delta that shrinks the magnitude counts as a direction change: offset 100 with dy -20
        // gives 80 < 100, so the offset becomes 0 instead of 80.
        if (Math.abs(offset) > Math.abs(offset + dy)) {
            offset = 0;
        } else {
            offset += dy;
        }

        if (Math.abs(offset) > config.threshold) {
            // A positive offset resets while canScrollUp() is true, and a negative one while
            // canScrollDown() is true; offset 160 with canScrollUp() true becomes 0.
            boolean shouldReset = (offset > 0 && edgeChecker.canScrollUp()) ||
                    (offset < 0 && edgeChecker.canScrollDown());

            if (shouldReset) {
                offset = 0;
            }
        }
    }

    public void applyPadding(View recyclerView, int originalPadding, int currentOffset) {
        if (recyclerView != null) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(),
                    originalPadding + currentOffset,
                    recyclerView.getPaddingRight(),
                    recyclerView.getPaddingBottom());
        }
    }

    public ValueAnimator createAnimator(boolean isInTop, ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator;
        if (isInTop) {
            // In the top state the animation runs from 1 down to 0, otherwise from 0 up to 1.
            animator = ValueAnimator.ofFloat(config.endValue, config.startValue);
        } else {
            animator = ValueAnimator.ofFloat(config.startValue, config.endValue);
        }
        animator.setDuration(config.duration);
        animator.addUpdateListener(listener);
        return animator;
    }

    public ScrollConfig getConfig() {
        return config;
    }

}
