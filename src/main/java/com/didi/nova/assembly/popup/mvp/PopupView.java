/*
 * A bottom-sheet popup drawn inside a parent layout. inflateView adds a full-size dim mask and a
 * bottom-aligned PopupCloseBar to the parent, and subclasses fill the bar through inflateContent.
 * Visibility is the content's translationY plus the mask's alpha and visibility. These are set
 * either at once or by one shared ValueAnimator, which runs from 1 to 0 to show and from 0 to 1 to
 * hide. Non-animated calls change the shown flag at once; animated calls change it only at
 * animation end, where the presenter's onShown or onHidden also runs. onCreate hides the popup
 * without animation once the content has a height.
 */
package com.didi.nova.assembly.popup.mvp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.nova.assembly.popup.widget.PopupCloseBar;

@Deprecated
public abstract class PopupView<P extends PopupPresenter> extends IView<P> {

    /**
     * Read at each animated show or hide, in milliseconds, so changing it affects all later
     * animations.
     */
    public static int ANIMATION_DURATION = 300;
    protected static final int MARGIN = 10;

    protected PopupCloseBar contentView;
    private View maskView;
    private ValueAnimator animator;

    protected ViewGroup parent;
    private boolean shown = false;

    @NonNull
    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull final ViewGroup parent) {
        final Context context = parent.getContext();
        this.parent = parent;
        maskView = createMask(context);
        // The mask is added before the content, so the content draws on top of it.
        parent.addView(maskView);
        contentView = new PopupCloseBar(context);

        // The presenter must already be attached here, because isInitiallyHidden decides whether
        // hideCloseButton runs.
        final boolean initiallyHidden = getPresenter().isInitiallyHidden();
        if (!initiallyHidden) {
            contentView.hideCloseButton();
        }

        inflateContent(inflater, contentView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Bottom gravity together with a translationY of the full height moves the content past
        // the parent's bottom edge when hidden.
        layoutParams.gravity = Gravity.BOTTOM;
        parent.addView(contentView, layoutParams);
        return contentView;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Hiding needs the content height for its offset, and before the first layout that height
        // is 0. In that case the hide waits for the first layout change, and the listener removes
        // itself so it runs only once.
        if (contentView.getHeight() > 0) {
            this.hide(false);
        } else {
            contentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                           int oldRight, int oldBottom) {
                    contentView.removeOnLayoutChangeListener(this);
                    PopupView.this.hide(false);
                }
            });
        }

        contentView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupView.this.hide(true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView.setOnCloseClickListener(null);
    }

    public void toggle(final boolean animate) {
        // Posted to the content's queue, so shown is read when the runnable runs, not when toggle
        // is called.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    PopupView.this.hide(animate);
                } else {
                    PopupView.this.show(animate);
                }
            }
        });
    }

    /**
     * Reflects only finished animations: during an animated show it is still false.
     */
    public boolean isShown() {
        return shown;
    }

    public void show(boolean animate) {
        if (!animate) {
            contentView.setTranslationY(0);
            // A non-animated show sets mask alpha to 0.7, while the animated path ends at (1 - 0)
            // * 0.5 = 0.5.
            maskView.setAlpha(0.7f);
            maskView.setVisibility(View.VISIBLE);
            shown = true;
        } else {
            // Cancelling still fires onAnimationEnd on the old animator's listeners. A cancelled
            // hide therefore still sets shown to false and calls onHidden before this show starts.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // The mask is made visible at alpha 0 first, so the fade-in can be seen.
            maskView.setAlpha(0f);
            maskView.setVisibility(View.VISIBLE);

            animator = createAnimator(1, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the animated path makes the mask clickable and calls onShown; the
                    // non-animated branch does neither.
                    PopupView.this.shown = true;
                    PopupView.this.maskView.setClickable(true);
                    PopupView.this.getPresenter().onShown();
                }
            });
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    public void hide(boolean animate) {
        if (!animate) {
            maskView.setVisibility(View.GONE);
            // This uses the current height; if the height is still 0, the content stays where it
            // is.
            contentView.setTranslationY(contentView.getHeight());
            maskView.setAlpha(0f);
            shown = false;
        } else {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            animator = createAnimator(0, 1);

            // Removing all listeners here leaves the update listener in place, since update
            // listeners are kept separately.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PopupView.this.maskView.setVisibility(View.GONE);
                    PopupView.this.animator.removeAllListeners();
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PopupView.this.shown = false;
                    PopupView.this.maskView.setClickable(false);
                    PopupView.this.getPresenter().onHidden();
                }
            });
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    // value 0 keeps the content in place, 1 moves it down by its full height
    private ValueAnimator createAnimator(float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One value drives both effects: at 0.25 the content sits a quarter of its height
                // down, and the mask alpha is (1 - 0.25) * 0.5 = 0.375.
                float value = (float) animation.getAnimatedValue();
                contentView.setTranslationY(contentView.getHeight() * value);
                maskView.setAlpha((1 - value) * 0.5f);
            }
        });
        return valueAnimator;
    }

    private static View createMask(Context context) {
        View view = new View(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ViewUtils.setBackground(view, R.color.assembly_unit_color_333740);
        // Starts transparent; show, hide and the animator set its alpha and visibility after this.
        view.setAlpha(0f);
        return view;
    }

    /**
     * Called inside inflateView before the bar is added to the parent, so subclasses must add
     * their views to the bar and not to the parent.
     */
    public abstract void inflateContent(LayoutInflater inflater, PopupCloseBar parent);

}
