/*
 * Hosts dialogs and animates its own alpha and background color as dialogs come and go.
 * onDialogChange keeps running counts of all dialogs and of those that are not
 * CommonLoadingDialog. It then calls animateBackground, which fades in on the first dialog, fades
 * out when the last one leaves, and picks the background color by whether any non-loading dialog
 * remains. The returned animator is kept so the next fade can end it first.
 */
package com.didi.soda.customer.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.didi.app.nova.skeleton.dialog.Dialog;
import com.didi.app.nova.skeleton.dialog.DialogFrameLayout;

public class CustomerDialogFrameLayout extends DialogFrameLayout {
    /**
     * Counts rise on each show and fall on each dismiss, so they stay accurate only if every shown
     * dialog is later reported as dismissed.
     */
    private int dialogCount = 0;
    private int nonLoadingDialogCount = 0;
    private Animator currentAnimator;

    public CustomerDialogFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomerDialogFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerDialogFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDialogChange(@Nullable Dialog current, @Nullable Dialog previous, boolean isShow) {
        if (isShow) {
            dialogCount++;
            // Show events are classified by current and dismiss events by previous.
            if (isNotLoadingDialog(current)) {
                nonLoadingDialogCount++;
            }
        } else {
            dialogCount--;
            if (isNotLoadingDialog(previous)) {
                nonLoadingDialogCount--;
            }
        }
        currentAnimator = animateBackground(dialogCount, nonLoadingDialogCount, isShow, this, currentAnimator);
    }

    private boolean isNotLoadingDialog(@Nullable Dialog dialog) {
        // A null dialog is not a CommonLoadingDialog instance, so it counts as non-loading.
        return !(dialog instanceof CommonLoadingDialog);
    }


    private static Animator animateBackground(int dialogCount, int nonLoadingDialogCount, boolean isShow, @NonNull View rootView, @Nullable Animator currentAnimator) {
        AnimatorSet animatorSet = null;
        // Fades in only when going from zero to one dialog; showing a second dialog over the first
        // (count 2) starts no fade. Alpha is set to 0 first so the fade starts from invisible.
        if (dialogCount == 1 && isShow) {
            rootView.setAlpha(0);
            animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(rootView, View.ALPHA, rootView.getAlpha(), 1.0F));
        } else if (dialogCount == 0 && !isShow) {
            animatorSet = new AnimatorSet();
            animatorSet.play(ObjectAnimator.ofFloat(rootView, View.ALPHA, rootView.getAlpha(), 0.0F));
        }

        // Runs on every change, animated or not. With only a loading dialog up (total 1,
        // non-loading 0) the second color is used; showing a normal dialog on top (non-loading 1)
        // switches to the first.
        if (nonLoadingDialogCount > 0) {
            rootView.setBackgroundColor(Color.parseColor("#AD333740"));
        } else {
            rootView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        }

        if (animatorSet != null) {
            // Ending the previous animator jumps it to its final alpha before the new fade starts,
            // so two fades never drive alpha at once.
            if (currentAnimator != null) {
                currentAnimator.end();
            }
            animatorSet.setDuration(400L);
            animatorSet.start();
        }
        // Null when neither fade case applied.
        return animatorSet;
    }
}
