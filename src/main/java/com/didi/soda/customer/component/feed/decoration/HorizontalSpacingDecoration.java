/*
 * Sets mirrored side gaps for items in the left (bit 1) or right (bit 4) column, with no top or
 * bottom gap. With leftSpacing 20 and rightSpacing 8, a left item gets 20 on its left and 8 on its
 * right, and a right item gets 8 on its left and 20 on its right. Items with neither bit keep the
 * offsets they are given.
 */
package com.didi.soda.customer.component.feed.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;

public class HorizontalSpacingDecoration implements ItemDecorator {

    private int leftSpacing = 0;
    private int rightSpacing = 0;

    public HorizontalSpacingDecoration() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setLeftSpacing(int leftSpacing) {
        this.leftSpacing = leftSpacing;
    }

    public void setRightSpacing(int rightSpacing) {
        this.rightSpacing = rightSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, int layoutType) {
        if ((layoutType & 1) != 0) {
            outRect.set(leftSpacing, 0, rightSpacing, 0);
        } else if ((layoutType & 4) != 0){
            outRect.set(rightSpacing, 0, leftSpacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, View view, int itemPosition, int layoutType) {

    }
}
