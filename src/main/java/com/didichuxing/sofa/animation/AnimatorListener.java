package com.didichuxing.sofa.animation;

import android.view.View;

/**
 * Told when the animation of a view starts and ends.
 */
public interface AnimatorListener {
    void onAnimationStart(Animator animator, View view);

    void onAnimationEnd(Animator animator, View view);
}
