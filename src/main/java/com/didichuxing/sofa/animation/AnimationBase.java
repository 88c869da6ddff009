/*
 * Turns one view's animation settings into Android property animators. Subclasses supply the
 * target, the properties with their values, and the timing settings they all share.
 * createAnimators builds one ObjectAnimator per property.
 */
package com.didichuxing.sofa.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The animation of one view: turns the builder's properties and settings into property animators.
 */
abstract class AnimationBase {

    abstract List<AnimationProperty> getValues();

    abstract View getTarget();

    abstract int getDuration();

    abstract int getRepeatMode();

    abstract int getRepeatCount();

    abstract android.view.animation.Interpolator getInterpolator();

    abstract long getStartDelay();

    abstract android.animation.TypeEvaluator getEvaluator();

    /**
     * Returns one animator per property, each on the same target with the same duration, repeat,
     * interpolator and delay. For example, alpha and scaleX give two animators, and an empty
     * property list gives an empty list.
     */
    List<android.animation.Animator> createAnimators() {
        List<android.animation.Animator> animators = new ArrayList<>();
        for (AnimationProperty property : getValues()) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(getTarget(), property.name, property.values);
            animator.setDuration(getDuration());
            animator.setRepeatMode(getRepeatMode());
            animator.setRepeatCount(getRepeatCount());
            animator.setInterpolator(getInterpolator());
            animator.setStartDelay(getStartDelay());
            // The evaluator is set only when it is non-null; otherwise the animator keeps the
            // float evaluator that ofFloat gives it.
            if (getEvaluator() != null) {
                animator.setEvaluator(getEvaluator());
            }
            animators.add(animator);
        }
        return animators;
    }
}
