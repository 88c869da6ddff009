/*
 * Gives every list item a fixed top and bottom offset, with no left or right offset, and draws
 * nothing. The setters can change the two values after the decorator is built.
 */
package com.didi.soda.order.binder.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

public class ItemSpacingDecorator implements ItemDecorator {
    private int top = 0;
    private int bottom = 0;

    public ItemSpacingDecorator(int top, int bottom) {
        setTop(top);
        setBottom(bottom);
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int count) {
        // position and count are ignored, so the first and last items get the same spacing as
        // every other item.
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, View child, int adapterPosition, int position) {
    }
}
