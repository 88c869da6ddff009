/*
 * Slides a dialog view between a point one distance below its place and its place, over
 * DEFAULT_DURATION.
 */
package com.didi.app.nova.skeleton.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Slides the dialog up from the bottom edge of its parent and back down.
 */
public class VerticalTransformAnimation extends TransformAnimation {

    @NonNull
    @Override
    public Animator createAnimator(@NonNull View view, boolean show) {
        View parent = (View) view.getParent();
        // Uses the parent's height when the view has a laid-out parent, and the view's own height
        // otherwise; for example, a 400 px parent gives a 400 px slide.
        float distance = parent != null && parent.getHeight() > 0 ? parent.getHeight() : view.getHeight();
        Animator animator = show ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, distance, 0f)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), distance);
        animator.setDuration(DEFAULT_DURATION);
        return animator;
    }
}
