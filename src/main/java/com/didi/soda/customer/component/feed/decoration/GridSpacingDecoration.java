/*
 * Splits a horizontal spacing between the columns of a grid and adds a top gap to items whose
 * layout type has bit 2 set. configure sets the spacing and span count, and getItemOffsets reads
 * them on each layout. Until configure gives a span count of at least 1, getItemOffsets leaves the
 * offsets it receives unchanged.
 */
package com.didi.soda.customer.component.feed.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;

/**
 * <p>
 * RecyclerView Item间距装饰类
 */
public class GridSpacingDecoration implements ItemDecorator {

    private int topSpacing;

    private int spacing;

    private int spanCount;

    public GridSpacingDecoration() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setTopSpacing(int topSpacing) {
        this.topSpacing = topSpacing;
    }

    public void configure(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        // With one column every item gets the full spacing on both sides and the top gap, whatever
        // its layout type.
        if (1 == spanCount) {
            outRect.set(spacing, topSpacing, spacing, 0);

        } else if (2 <= spanCount) {
            final float fullSpan;
            // Spans above three are treated as three. With spacing 30 and three columns, the left
            // column gets 30 left and 10 right, the right column gets 10 left and 30 right, and a
            // middle item gets 20 on each side. With two columns the inner sides get 15.
            if (3 < spanCount) {
                fullSpan = 3 * 1.0f;

            } else {
                fullSpan = spanCount * 1.0f;
            }
            float spanMargin = 1.0f;

            if ((layoutType & 1) != 0) { // 左列
                int top = 0;
                if ((layoutType & 2) != 0) {
                    top = topSpacing;
                }
                outRect.set(spacing, top, (int) (spacing / (fullSpan * spanMargin)), 0);

            } else if ((layoutType & 4) != 0) { //右列
                int top = 0;
                if ((layoutType & 2) != 0) {
                    top = topSpacing;
                }
                outRect.set((int) (spacing / (fullSpan * spanMargin)), top, spacing, 0);

            } else { // 其他
                int top = 0;
                if ((layoutType & 2) != 0) {
                    top = topSpacing;
                }

                int margin = (int) (((fullSpan - spanMargin) / fullSpan) * spacing);
                outRect.set(margin, top, margin, 0);
            }

        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, int itemPosition, int layoutType) {

    }
}
