/*
 * Item decorator that reserves fixed pixel gaps around list items: left and right always use their
 * set values, top is always 0, and the bottom gap is chosen for each item from a bit of the
 * spanCount argument. Nothing is drawn.
 */
package com.didi.soda.business.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;

public class SpaceItemDecorator implements ItemDecorator {

    /**
     * Offsets in pixels, each 0 until its setter is called.
     */
    private int left = 0;
    private int right = 0;
    private int bottom = 0;
    private int top = 0;

    public SpaceItemDecorator() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public void setLeft(int l) {
        left = l;
    }

    public void setRight(int r) {
        right = r;
    }

    public void setBottom(int b) {
        bottom = b;
    }


    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, int position, int spanCount) {

    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int spanCount) {
        // with flag 8 set, the bottom offset uses the alternate spacing
        if ((spanCount & 8) != 0) {
            // Example: spanCount 10 (binary 1010) has the 8 bit set, so the bottom offset comes
            // from the top field; spanCount 2 falls to the else branch and uses the bottom field.
            outRect.set(left, 0, right, top);
        } else {
            outRect.set(left, 0, right, bottom);
        }
    }
}
