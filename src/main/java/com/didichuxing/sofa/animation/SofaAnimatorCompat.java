/*
 * Builds one animation that plays several views at once. play creates a Builder whose current
 * entry is the first view, and each with adds a new entry and makes it current. Every effect,
 * duration and easing call changes only the current entry. build gathers the animators of every
 * entry into one AnimatorSet that plays them together, and wraps it with the first view and the
 * listener.
 */
package com.didichuxing.sofa.animation;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the animations: play(view) starts building the animation of that view; with(other) goes on with another
 * view, played at the same time; duration and easing apply to the view being built.
 */
public final class SofaAnimatorCompat {

    private SofaAnimatorCompat() {
    }

    public static Builder play(View view) {
        return new Builder(view);
    }

    public static class Builder implements AnimationFactory<Builder> {
        /**
         * Entries are kept in the order their views were added; index 0 is the view passed to
         * play.
         */
        private final List<AnimationBuilder> builders = new ArrayList<>();
        /**
         * Always the most recently added entry, so settings can't be applied to an earlier view
         * once with has moved on.
         */
        private AnimationBuilder current;
        private AnimatorListener listener;

        Builder(View view) {
            with(view);
        }

        public Builder with(View view) {
            current = new AnimationBuilder(view);
            builders.add(current);
            return this;
        }

        /**
         * The height is read when the translate method is called. A view that is not laid out yet
         * gives 0, so its move runs from 0 to 0; a null target also gives 0.
         */
        private float height() {
            View view = current.getTarget();
            return view == null ? 0 : view.getHeight();
        }

        public Builder translateY(float... values) {
            current.translationY(values);
            return this;
        }

        public Builder duration(long duration) {
            // The long is narrowed to int before it is stored.
            current.setDuration((int) duration);
            return this;
        }

        public Builder accelerate() {
            current.setInterpolator(new AccelerateInterpolator());
            return this;
        }

        public Builder decelerate() {
            current.setInterpolator(new DecelerateInterpolator());
            return this;
        }

        public Builder withListener(AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public Builder translateInFromBottom() {
            // For a view 200 px high this is translateY(200, 0): the view starts one height below
            // its place and ends in place.
            return translateY(height(), 0);
        }

        @Override
        public Builder translateOutToBottom() {
            return translateY(0, height());
        }

        @Override
        public Builder translateInFromTop() {
            // With a height of 200, the view runs from -200 to 0.
            return translateY(-height(), 0);
        }

        @Override
        public Builder translateOutToTop() {
            return translateY(0, -height());
        }

        @Override
        public Builder rotateCW() {
            // One full turn, from 0 to 360 degrees; rotateCCW below runs from 0 to -360.
            current.rotation(0, 360);
            return this;
        }

        @Override
        public Builder rotateCCW() {
            current.rotation(0, -360);
            return this;
        }

        @Override
        public Builder scaleIn() {
            // Both axes run from 0 to 1, so the view grows from a point to full size.
            current.scaleX(0, 1).scaleY(0, 1);
            return this;
        }

        @Override
        public Builder scaleOut() {
            current.scaleX(1, 0).scaleY(1, 0);
            return this;
        }

        @Override
        public Builder fadeIn() {
            current.alpha(0, 1);
            return this;
        }

        @Override
        public Builder fadeOut() {
            current.alpha(1, 0);
            return this;
        }

        /**
         * Only the last listener set through withListener is kept.
         */
        public Animator build() {
            List<android.animation.Animator> animators = new ArrayList<>();
            for (AnimationBuilder builder : builders) {
                animators.addAll(builder.createAnimators());
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            // The listener gets the first view even when several views are animated.
            return new Animator(set, builders.get(0).getTarget(), listener);
        }
    }
}
