/*
 * Shows a mask view over the order map that fades in as a NestedScrollView sibling scrolls up: the
 * sibling's top offset, divided by screen height, hides the mask, fades it partly in, or makes it
 * fully opaque.
 */
package com.didi.soda.order.behavior;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.didi.hotpatch.Hack;

/**
 * 订单页地图的遮罩，控制上滑出订单列表时，遮罩由透明渐渐不透明
 */
@Keep
public class OrderMapCoverBehavior extends CoordinatorLayout.Behavior {
    /**
     * Screen height in pixels, read once in the constructor; it is the divisor for the
     * dependency's top offset.
     */
    private float mHeight = 0;

    public OrderMapCoverBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeight = context.getResources().getDisplayMetrics().heightPixels;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Example: on a 2000 px screen a top of 300 gives scale 0.15, inside the fade band, so
        // alpha is 1 - 0.05 / 0.1 = 0.5; a top of 400 (0.2) or more hides the mask.
        float scale = dependency.getTop() / mHeight;
        if (scale < 0.2) {
            child.setVisibility(View.VISIBLE);
            if (scale < 0.1) {
                child.setAlpha(1f);
            } else {
                child.setAlpha(1f - (scale - 0.1f) / 0.1f);
            }
        } else {
            child.setVisibility(View.GONE);
        }
        return true;
    }
}
