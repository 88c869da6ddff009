/*
 * Animates a page change as a horizontal slide. On push, the incoming view enters from its own
 * width to the right while the outgoing view moves left by half its width; on pop, the outgoing
 * view slides right off the screen and the revealed view returns from the left. The animator base
 * class supplies both views to getAnimator. resetFromView clears the offset left on the departing
 * view, and copy builds a handler with the same duration and removal flag.
 */
package com.didi.soda.customer.pages.changehandler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.app.nova.skeleton.conductor.changehandler.AnimatorChangeHandler;

public class SlideChangeHandler extends AnimatorChangeHandler {

    /**
     * Fraction of a view's width that the page underneath moves, giving a parallax effect. With a
     * 1080px-wide view the covered page shifts 540px.
     */
    private final float offsetFactor = 0.5f;

    public SlideChangeHandler() {
        super();
    }

    public SlideChangeHandler(long duration) {
        super(duration);
    }

    public SlideChangeHandler(long duration, boolean removesFromViewOnPush) {
        super(duration, removesFromViewOnPush);
    }

    @Override
    protected
    @NonNull
    Animator getAnimator(@NonNull ViewGroup container,
                         @Nullable View from, @Nullable View to,
                         boolean isPush, boolean toAddedToContainer) {
        AnimatorSet set = new AnimatorSet();
        if (isPush) {
            if (from != null) {
                // Only an end value is given, so the animation starts from the view's current
                // translation and ends at minus half its width.
                set.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, new float[]{-from.getWidth() * offsetFactor}));
            }
            if (to != null) {
                set.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, new float[]{to.getWidth(), 0}));
            }
        } else {
            if (from != null) {
                // The departing view ends one full width to the right, which is past the
                // container's right edge.
                set.play(ObjectAnimator.ofFloat(from, View.TRANSLATION_X, new float[]{from.getWidth()}));
            }
            if (to != null) {
                // On pop the revealed view starts half a width to the left of where the departing
                // view now sits. If from is at 0 and to is 1080 wide, to runs from -540 to 0.
                float toX = (from != null) ? from.getTranslationX() : 0;
                set.play(ObjectAnimator.ofFloat(to, View.TRANSLATION_X, new float[]{toX - to.getWidth() * offsetFactor, 0}));
            }
        }
        return set;
    }

    @Override
    protected void resetFromView(@NonNull View from) {
        // Clears the slide offset so a view that is shown again is not left partly off screen.
        from.setTranslationX(0);
    }

    @Override
    public
    @NonNull
    ControllerChangeHandler copy() {
        return new SlideChangeHandler(getAnimationDuration(), removesFromViewOnPush());
    }
}
