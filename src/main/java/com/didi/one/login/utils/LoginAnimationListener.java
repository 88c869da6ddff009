/*
 * Gives empty bodies to all three animation callbacks, so a subclass overrides only the ones it
 * needs.
 */
package com.didi.one.login.utils;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing unless overridden.
 */
public abstract class LoginAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
