/*
 * Builds the fade for AnimatorChangeHandler. The incoming view fades to full opacity when the
 * change added it, and the outgoing view fades to zero when the base class will remove it.
 */
package com.didi.app.nova.skeleton.conductor.changehandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * Fades the incoming view in and, when it leaves, the outgoing one out.
 */
public class FadeChangeHandler extends AnimatorChangeHandler {

    public FadeChangeHandler() {
        super();
    }

    public FadeChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public FadeChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @NonNull
    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to,
                                   boolean isPush, boolean toAddedToContainer) {
        AnimatorSet set = new AnimatorSet();
        if (to != null && toAddedToContainer) {
            // A partly transparent view resumes from its current alpha, so 0.4 fades from 0.4 to
            // 1; a fully opaque view starts from 0.
            float start = to.getAlpha() < 1f ? to.getAlpha() : 0f;
            set.play(ObjectAnimator.ofFloat(to, View.ALPHA, start, 1f));
        }
        // Same condition the base class uses for removal, so a view kept on push stays opaque.
        if (from != null && (!isPush || removesFromViewOnPush())) {
            set.play(ObjectAnimator.ofFloat(from, View.ALPHA, 0f));
        }
        return set;
    }

    @Override
    protected void resetFromView(@NonNull View from) {
        // Restores full opacity after removal so the view shows again if it is added back.
        from.setAlpha(1f);
    }

    @NonNull
    @Override
    public ControllerChangeHandler copy() {
        // The copy keeps both the duration and the removes-on-push flag.
        return new FadeChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
