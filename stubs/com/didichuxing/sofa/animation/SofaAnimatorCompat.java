package com.didichuxing.sofa.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the sofa animation library's entry: play(view) starts a builder of property animations on that view;
 * with(other) goes on with another view, played at the same time; duration and easing apply to the current view.
 */
public final class SofaAnimatorCompat {

    private SofaAnimatorCompat() {
    }

    public static Builder play(View view) {
        return new Builder(view);
    }

    public static class Builder {
        private final View firstView;
        private final List<android.animation.Animator> all = new ArrayList<>();
        private List<ObjectAnimator> current = new ArrayList<>();
        private View view;
        private AnimatorListener listener;

        Builder(View view) {
            this.firstView = view;
            this.view = view;
        }

        private Builder add(String property, float... values) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
            current.add(animator);
            all.add(animator);
            return this;
        }

        public Builder fadeIn() {
            return add("alpha", 0f, 1f);
        }

        public Builder fadeOut() {
            return add("alpha", 1f, 0f);
        }

        public Builder translateY(float from, float to) {
            return add("translationY", from, to);
        }

        public Builder duration(long duration) {
            for (ObjectAnimator animator : current) {
                animator.setDuration(duration);
            }
            return this;
        }

        private Builder interpolate(TimeInterpolator interpolator) {
            for (ObjectAnimator animator : current) {
                animator.setInterpolator(interpolator);
            }
            return this;
        }

        public Builder accelerate() {
            return interpolate(new AccelerateInterpolator());
        }

        public Builder decelerate() {
            return interpolate(new DecelerateInterpolator());
        }

        public Builder with(View other) {
            this.view = other;
            this.current = new ArrayList<>();
            return this;
        }

        public Builder withListener(AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public Animator build() {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(all);
            return new Animator(set, firstView, listener);
        }
    }
}
