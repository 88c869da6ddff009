/*
 * Runs an animation from 0 to 1 that repeats forever and feeds each value to the view's
 * setGradientX. start first cancels any running animator, then turns on the view's shimmer
 * gradient. Cancelling goes through the animator's cancel listener, which switches the view's
 * shimmer back off. One Shimmer holds at most one animator at a time, so calling start again moves
 * the effect rather than stacking it.
 */
package rui.internal.shimmer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Sweeps the light band of a ShimmerTextView over its text, again and again, until cancelled.
 */
public class Shimmer {

    private long duration = 1000;
    private ValueAnimator animator;

    public Shimmer setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start(final ShimmerTextView view) {
        // Without this, a second start would leave the earlier animator also writing gradient
        // positions to a view.
        cancel();
        view.setShimmering(true);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setGradientX((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                // Since the repeat count is infinite, cancel is the path that clears the gradient
                // shader from the view's paint.
                view.setShimmering(false);
            }
        });
        animator.start();
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // The reference is dropped, so isAnimating reports false after cancel and a later
            // cancel does nothing.
            animator = null;
        }
    }
}
