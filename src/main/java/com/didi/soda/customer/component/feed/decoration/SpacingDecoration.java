/*
 * Puts a fixed gap on the outer side of each column and an optional top gap. Items with bit 2 in
 * their layout type get topSpacing above them. A left-column item (bit 1) gets spacing on its left
 * only, and a right-column item (bit 4) on its right only. Items with neither bit keep the offsets
 * they are given, so no top gap is applied to them either.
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
public class SpacingDecoration implements ItemDecorator {

    private int spacing;

    private int topSpacing;

    public SpacingDecoration(int spacing, int topSpacing) {
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        int top = 0;
        if ((layoutType & 2) != 0) {
            top = topSpacing;
        }

        if ((layoutType & 1) != 0) { // 左列
            outRect.set(spacing, top, 0, 0);

        } else if ((layoutType & 4) != 0) { //右列
            outRect.set(0, top, spacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, int itemPosition, int layoutType) {

    }
}
