/*
 * Callbacks for the start and end of a marker animation.
 */
package com.didi.common.map.model.animation;

public interface AnimationListener {
    void onAnimationStart();

    void onAnimationEnd();
}
