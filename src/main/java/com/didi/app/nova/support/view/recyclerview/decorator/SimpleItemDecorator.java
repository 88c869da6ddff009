package com.didi.app.nova.support.view.recyclerview.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a fixed space above and below each item.
 */
public class SimpleItemDecorator implements ItemDecorator {

    private final int top;
    private final int bottom;

    public SimpleItemDecorator(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        outRect.set(0, top, 0, bottom);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View child, int itemPosition, int layoutType) {
    }
}
