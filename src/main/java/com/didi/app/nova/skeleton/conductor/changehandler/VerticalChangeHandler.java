/*
 * Supplies the vertical slide animator that AnimatorChangeHandler runs. On push, the incoming view
 * moves from one container height below up to its place. On pop, the outgoing view moves down by
 * the container height. Only one view is animated in each direction.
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
 * Slides the incoming view up from the bottom on push and the leaving one down on pop.
 */
public class VerticalChangeHandler extends AnimatorChangeHandler {

    public VerticalChangeHandler() {
        super();
    }

    public VerticalChangeHandler(boolean removesFromViewOnPush) {
        super(removesFromViewOnPush);
    }

    public VerticalChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @NonNull
    @Override
    protected Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to,
                                   boolean isPush, boolean toAddedToContainer) {
        // An empty set is returned when the view to animate is null, such as a push with no
        // incoming view.
        AnimatorSet set = new AnimatorSet();
        if (isPush && to != null) {
            set.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_Y, container.getHeight(), 0f));
        } else if (!isPush && from != null) {
            // With a single value the animator starts from the view's current translation, so an
            // interrupted pop carries on from where the view is.
            set.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_Y, container.getHeight()));
        }
        return set;
    }

    /**
     * Sets the outgoing view's translation back to 0 so that no offset remains on it after the
     * change.
     */
    @Override
    protected void resetFromView(@NonNull View from) {
        from.setTranslationY(0f);
    }

    @NonNull
    @Override
    public ControllerChangeHandler copy() {
        // Copies keep the duration and the push behaviour.
        return new VerticalChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
