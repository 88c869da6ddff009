/*
 * Replaces one controller view with another in a container at once, with no animation, and reports
 * completion before performChange returns. The incoming view is added through
 * AnimatorChangeHandler.addTo only when it has no parent yet. On a push, the outgoing view stays
 * in the container when removesFromViewOnPush is false.
 */
package com.didi.app.nova.skeleton.conductor.changehandler;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;

/**
 * Swaps the views at once, with no animation.
 */
public class SimpleSwapChangeHandler extends ControllerChangeHandler {

    /**
     * Whether a push removes the outgoing view; a pop removes it whenever it is non-null.
     */
    private final boolean removesFromViewOnPush;

    /**
     * Defaults to removing the outgoing view on push.
     */
    public SimpleSwapChangeHandler() {
        this(true);
    }

    public SimpleSwapChangeHandler(boolean removesFromViewOnPush) {
        this.removesFromViewOnPush = removesFromViewOnPush;
    }

    @Override
    public void performChange(@NonNull ViewGroup container, @Nullable View from, @Nullable View to, boolean isPush,
                              @NonNull ControllerChangeCompletedListener changeListener) {
        // A view that already has a parent is left where it is, since adding a view with a parent
        // throws.
        if (to != null && to.getParent() == null) {
            AnimatorChangeHandler.addTo(container, from, to, isPush);
        }
        if (from != null && (!isPush || removesFromViewOnPush)) {
            container.removeView(from);
        }
        changeListener.onChangeCompleted();
    }

    @Override
    public boolean removesFromViewOnPush() {
        return removesFromViewOnPush;
    }

    @NonNull
    @Override
    public ControllerChangeHandler copy() {
        return new SimpleSwapChangeHandler(removesFromViewOnPush);
    }
}
