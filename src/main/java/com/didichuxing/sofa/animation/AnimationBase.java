package com.didichuxing.sofa.animation;

/**
 * What every animation of one view shares besides its values and timing: the listener told of its start and end.
 */
abstract class AnimationBase {
    private AnimatorListener listener;

    AnimatorListener getListener() {
        return listener;
    }

    void setListener(final AnimatorListener listener) {
        this.listener = listener;
    }
}
