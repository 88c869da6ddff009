/*
 * A CoordinatorLayout behavior that ties a top bar to any RecyclerView sibling, so each time the
 * list moves, the bar's visibility and background opacity follow the list's top edge.
 */
package com.didi.soda.cart.component.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CartTopBarBehavior extends CoordinatorLayout.Behavior<View> {

    private int screenHeight;

    public CartTopBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read once in the constructor and kept for every later layout pass.
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        int top = dependency.getTop();
        // The bar shows once the list top is within the upper third of the screen; on a 1800 px
        // screen, a top of 600 or less shows it.
        if (top <= screenHeight / 3) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.GONE);
        }

        // mutate() keeps the alpha change on this view's own drawable; 204 of 255 is about 80%
        // opacity once the list top reaches the bar's bottom edge, else fully transparent.
        if (top <= child.getHeight()) {
            child.getBackground().mutate().setAlpha(204);
        } else {
            child.getBackground().mutate().setAlpha(0);
        }

        // Returning true tells the CoordinatorLayout that the child's look has changed.
        return true;
    }
}
