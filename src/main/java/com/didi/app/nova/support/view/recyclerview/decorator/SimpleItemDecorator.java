/*
 * Reserves a strip of the given height below each item and fills that strip with the paint. The
 * offset and the drawing ignore position and layout flags, so every decorated item gets the same
 * divider.
 */
package com.didi.app.nova.support.view.recyclerview.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of one colour and height below each item.
 */
public class SimpleItemDecorator implements ItemDecorator {

    /**
     * The colour is set once in the constructor and reused on every draw.
     */
    private final Paint paint = new Paint();
    private final int height;

    public SimpleItemDecorator(int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        // Only the bottom inset is set, so the item sits above a gap exactly height pixels tall.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View child, int itemPosition, int layoutType) {
        // Fills the gap reserved in getItemOffsets: the child's full width, from its bottom edge
        // down by height.
        canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
    }
}
