package com.didi.app.nova.skeleton.conductor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves from one page's view to the next inside the container, on push or pop.
 */
public abstract class ControllerChangeHandler {

    /**
     * Told once the change is done.
     */
    public interface ControllerChangeCompletedListener {
        void onChangeCompleted();
    }

    /**
     * Adds "to" (when not yet in the container), removes "from" when the change calls for it, and
     * calls the listener when done.
     */
    public abstract void performChange(@NonNull ViewGroup container, @Nullable View from, @Nullable View to,
                                       boolean isPush, @NonNull ControllerChangeCompletedListener changeListener);

    /**
     * Whether the outgoing view leaves the container on a push; false keeps the page beneath
     * visible (dialog-like pages).
     */
    public boolean removesFromViewOnPush() {
        return true;
    }

    @NonNull
    public abstract ControllerChangeHandler copy();

    /**
     * Stops a running change at its end state.
     */
    public void completeImmediately() {
    }
}
