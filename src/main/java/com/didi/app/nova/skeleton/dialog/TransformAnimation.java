package com.didi.app.nova.skeleton.dialog;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.view.View;

/**
 * The animation of a dialog's view as it enters (show true) or leaves (show false).
 */
public abstract class TransformAnimation {

    public static final long DEFAULT_DURATION = 250L;

    @NonNull
    public abstract Animator createAnimator(@NonNull View view, boolean show);
}
