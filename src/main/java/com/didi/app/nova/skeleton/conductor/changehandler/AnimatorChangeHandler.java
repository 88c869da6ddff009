/*
 * Runs a page change as one Animator built by a subclass. performChange adds the incoming view
 * when it has no parent, asks getAnimator for the animation and applies a positive duration. When
 * the animation ends, it removes and resets the outgoing view if the change calls for it, then
 * reports completion. completeImmediately ends a running animator, which triggers that same end
 * work.
 */
package com.didi.app.nova.skeleton.conductor.changehandler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * A change driven by an Animator built by the subclass from the two views.
 */
public abstract class AnimatorChangeHandler extends ControllerChangeHandler {

    /**
     * Any value not above zero leaves the subclass's animator at its own duration.
     */
    public static final long DEFAULT_ANIMATION_DURATION = -1;

    private final long animationDuration;
    private final boolean removesFromViewOnPush;
    /**
     * The running animator, cleared when it ends so that completeImmediately then does nothing.
     */
    private Animator animator;

    public AnimatorChangeHandler() {
        this(DEFAULT_ANIMATION_DURATION, true);
    }

    public AnimatorChangeHandler(boolean removesFromViewOnPush) {
        this(DEFAULT_ANIMATION_DURATION, removesFromViewOnPush);
    }

    public AnimatorChangeHandler(long duration) {
        this(duration, true);
    }

    public AnimatorChangeHandler(long duration, boolean removesFromViewOnPush) {
        this.animationDuration = duration;
        this.removesFromViewOnPush = removesFromViewOnPush;
    }

    @NonNull
    protected abstract Animator getAnimator(@NonNull ViewGroup container, @Nullable View from, @Nullable View to,
                                            boolean isPush, boolean toAddedToContainer);

    /**
     * Puts the outgoing view back as it was once it has left the container.
     */
    protected abstract void resetFromView(@NonNull View from);

    public long getAnimationDuration() {
        return animationDuration;
    }

    @Override
    public boolean removesFromViewOnPush() {
        return removesFromViewOnPush;
    }

    @Override
    public void performChange(@NonNull final ViewGroup container, @Nullable final View from, @Nullable View to,
                              final boolean isPush, @NonNull final ControllerChangeCompletedListener changeListener) {
        boolean toAddedToContainer = false;
        if (to != null && to.getParent() == null) {
            addTo(container, from, to, isPush);
            // Tells getAnimator whether this change put the view in, so entry can be animated only
            // then.
            toAddedToContainer = true;
        }
        animator = getAnimator(container, from, to, isPush, toAddedToContainer);
        if (animationDuration > 0) {
            animator.setDuration(animationDuration);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean done;

            @Override
            public void onAnimationEnd(Animator animation) {
                // Guards against a second end callback, so the view is removed and the listener
                // told at most once.
                if (done) {
                    return;
                }
                done = true;
                // On pop the outgoing view always leaves; on push it leaves only when this handler
                // removes views on push.
                if (from != null && (!isPush || removesFromViewOnPush)) {
                    container.removeView(from);
                    resetFromView(from);
                }
                animator = null;
                changeListener.onChangeCompleted();
            }
        });
        animator.start();
    }

    @Override
    public void completeImmediately() {
        if (animator != null) {
            animator.end();
        }
    }

    /**
     * On push the new view goes on top; on pop the revealed view goes beneath the leaving one.
     */
    static void addTo(ViewGroup container, View from, View to, boolean isPush) {
        // Index -1 appends the view on top. Example: popping B while only B's view is in the
        // container gives index 0, so the revealed view is inserted beneath B as B animates out.
        int index = isPush || from == null ? -1 : container.indexOfChild(from);
        container.addView(to, index);
    }
}
