/*
 * Gives every item the same vertical gap, topOffset above and bottomOffset below, with no side
 * gap; item type and index are ignored, and nothing is drawn.
 */
package com.didi.soda.cart.component.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

public class SpacingItemDecoration implements ItemDecorator {

    private final int sideOffset = 0;
    private int topOffset = 0;
    private int bottomOffset = 0;

    /**
     * Affects only offsets computed after this call.
     */
    public void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, int viewType,int index) {
        outRect.set(sideOffset, topOffset, sideOffset, bottomOffset);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, int viewType,int index) {

    }

}
