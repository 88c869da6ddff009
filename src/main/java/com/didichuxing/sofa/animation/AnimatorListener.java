package com.didichuxing.sofa.animation;

import android.view.View;

/**
 * Told when an animation starts and ends, with the view it plays on.
 */
public interface AnimatorListener {
    void onAnimationStart(Animator animator, View view);

    void onAnimationEnd(Animator animator, View view);
}
