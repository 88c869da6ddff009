package com.didi.sdk.map.mapbusiness.departure.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * The departure pin drawn over the map's centre: a bubble layout above a pin head, a loading
 * indicator on the head while the address is looked up, and a jump when the pin lands.
 */
public class DepartureMarkerView extends LinearLayout {

    private static final int PIN_DP = 28;
    private static final long JUMP_MS = 300;

    private final FrameLayout bubbleLayout;
    private final View pin;
    private final ProgressBar loading;

    public DepartureMarkerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (PIN_DP * density);
        bubbleLayout = new FrameLayout(context);
        addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        FrameLayout head = new FrameLayout(context);
        pin = new View(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(Color.rgb(0xFF, 0x7F, 0x41));
        pin.setBackground(shape);
        head.addView(pin, new FrameLayout.LayoutParams(size, size));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        head.addView(loading, new FrameLayout.LayoutParams(size, size));
        addView(head, new LayoutParams(size, size));
    }

    public FrameLayout getBubbleLayout() {
        return bubbleLayout;
    }

    public void removeViewFromBubbleLayout() {
        bubbleLayout.removeAllViews();
    }

    public boolean isLoading() {
        return loading.getVisibility() == VISIBLE;
    }

    public void startLoadingAnimation() {
        loading.setVisibility(VISIBLE);
    }

    public void stopLoadingAnimation() {
        loading.setVisibility(GONE);
    }

    /** Height of the pin head, the part that points at the departure. */
    public int getPinHeight() {
        return pin.getLayoutParams().height;
    }

    /** The pin rises by half its height and falls back; the listener hears when it has landed. */
    public void startJumpAnimation(final AnimationFinishListener listener) {
        ObjectAnimator jump = ObjectAnimator.ofFloat(pin, "translationY", 0, -getPinHeight() / 2f, 0);
        jump.setDuration(JUMP_MS);
        jump.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        jump.start();
    }

    public interface AnimationFinishListener {
        void onFinish();
    }
}
