/*
 * Reserves a strip of `height` pixels below each RecyclerView item except the last, and paints
 * that strip with a solid color. getItemOffsets creates the gap and onDraw fills it, and both skip
 * the same position through isLastPosition. That check reads the itemCount field set by
 * setItemCount, not the itemCount argument either callback receives. The field must therefore be
 * updated whenever the list size changes.
 */
package com.didi.soda.cart.component.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;

/**
 * <p>在RecyclerView的item之间绘制divider,最后一个item之后不绘制</p>
 */
public class DividerItemDecoration implements ItemDecorator {

    private final int defaultHeight = 5;
    private final int dividerColor = Color.rgb(0x64, 0x64, 0x64);
    private Paint paint = new Paint();
    private int height = defaultHeight;
    private int leftOffset = 0;
    private int rightOffset = 0;
    private final Rect bounds = new Rect();
    /**
     * Defaults to 0, so no position matches the last index (-1) and every item gets a divider
     * until setItemCount is called.
     */
    private int itemCount;

    public DividerItemDecoration() {
        setColor(dividerColor);
    }

    public DividerItemDecoration(@ColorInt int color, int height) {
        setColor(color);
        setHeight(height);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * 设置divider的颜色
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * 设置divider的高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * @return 当前位置是否是最后一个item
     */
    private boolean isLastPosition(int position) {
        // For example, with itemCount 4 only position 3 returns true.
        return (itemCount - 1 == position);
    }

    @Override
    public void getItemOffsets(Rect outRect, int pos, int itemCount) {
        // The bottom offset is the space that drawDivider later fills, so both must skip the same
        // positions.
        if (!isLastPosition(pos)) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View child, int pos, int itemCount) {
        // Items reported as last get neither offset nor paint.
        if (parent.getLayoutManager() != null && !isLastPosition(pos)) {
            drawDivider(canvas, parent, child, itemCount);
        }
    }

    private void drawDivider(Canvas canvas, RecyclerView parent, View child, int itemCount) {
        // The save/restore pair confines the clipRect below to this one divider, leaving later
        // drawing on the canvas unaffected.
        canvas.save();
        final int left;
        final int right;
        // When the parent clips to its padding, the divider is inset by the padding and clipped so
        // it cannot spill into the padded border. Otherwise it spans the full width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + leftOffset;
            right = parent.getWidth() - parent.getPaddingRight() - rightOffset;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = leftOffset;
            right = parent.getWidth() - rightOffset;
        }

        // The decorated bounds include the bottom offset added in getItemOffsets, so their bottom
        // edge is the bottom of the gap.
        parent.getDecoratedBoundsWithMargins(child, bounds);
        // Adding translationY makes the divider follow the item during moves. For example, bottom
        // 200 with translation 0 and height 5 draws rows 195 to 200.
        final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
        final int top = bottom - height;
        canvas.drawRect(left, top, right, bottom, paint);
        canvas.restore();
    }
}
