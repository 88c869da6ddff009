/*
 * Reserves space under each list item and paints a solid divider there, with an optional divider
 * above items whose layout type has bit 2 set. getItemOffsets sets the gaps and drawDivider paints
 * into them, using the item's decorated bounds plus its vertical translation so the lines follow
 * animated items. Indent, padding and the top-divider switch are set through setters and read on
 * every layout and draw pass.
 */
package com.didi.soda.customer.component.feed.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;

public class DividerDecoration implements ItemDecorator {

    /**
     * Field initializers run before the constructor body, so the no-argument constructor paints
     * this gray with the 5px default height.
     */
    private final int dividerColor = Color.rgb(100, 100, 100);

    private final int defaultDividerHeight = 5;

    private int dividerHeight = defaultDividerHeight;

    private final Rect bounds = new Rect();

    private Paint paint = new Paint();

    private int leadingIndent;

    private int paddingStart = 0;

    private int paddingEnd = 0;

    private boolean drawTopDivider = false;

    public DividerDecoration() {
        super();
        setColor(dividerColor);
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public DividerDecoration(@ColorInt final int color, final int height) {
        super();
        setColor(color);
        setDividerHeight(height);
    }

    public void setLeadingIndent(int leadingIndent) {
        this.leadingIndent = leadingIndent;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDividerHeight(int height) {
        dividerHeight = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        // Bit 2 adds leadingIndent on top, plus dividerHeight when the top divider is enabled.
        // With height 5 and indent 10 that gives top 15 and bottom 5; without the flag, top 10;
        // without bit 2, only the 5px bottom gap.
        if (drawTopDivider && (layoutType & 2) != 0) {
            outRect.set(0, dividerHeight + leadingIndent, 0, dividerHeight);
        } else if ((layoutType & 2) != 0) {
            outRect.set(0, leadingIndent, 0, dividerHeight);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, int itemPosition, int layoutType) {
        if (parent.getLayoutManager() == null) {
            return;
        }

        drawDivider(canvas, parent, view, layoutType);
    }

    public void setPadding(int paddingStart, int paddingEnd) {
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
    }

    public void enableTopDivider() {
        this.drawTopDivider = true;
    }

    /**
     * When the list clips to its padding, the line is inset by that padding and clipped to it.
     * save and restore keep the clip from reaching later drawing on the same canvas.
     */
    private void drawDivider(Canvas canvas, RecyclerView parent, View child, int layoutType) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + paddingStart;
            right = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = paddingStart;
            right = parent.getWidth() - paddingEnd;
        }

        parent.getDecoratedBoundsWithMargins(child, bounds);

        // The bottom divider fills the last dividerHeight pixels of the decorated bounds, which is
        // the gap getItemOffsets reserved.
        final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
        final int top = bottom - dividerHeight;

        if (drawTopDivider && (layoutType & 2) != 0) {
            final int topDividerBottom = bounds.top + Math.round(ViewCompat.getTranslationY(child));
            final int topDividerTop = topDividerBottom + dividerHeight;
            canvas.drawRect(left, topDividerBottom, right, topDividerTop, paint);
        }

        // Bit 8 in the layout type skips the bottom divider, though its space is still reserved.
        if ((layoutType & 8) == 0) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
        canvas.restore();
    }

}
