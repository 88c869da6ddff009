/*
 * Fades a dialog view's alpha from 0 to 1 when shown and down to 0 when hidden, over
 * DEFAULT_DURATION.
 */
package com.didi.app.nova.skeleton.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * Fades the dialog in and out.
 */
public class FadeTransformAnimation extends TransformAnimation {

    @NonNull
    @Override
    public Animator createAnimator(@NonNull View view, boolean show) {
        // Hiding starts from the current alpha, so a fade-out begun mid fade-in does not jump.
        Animator animator = show ? ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
                : ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f);
        animator.setDuration(DEFAULT_DURATION);
        return animator;
    }
}
