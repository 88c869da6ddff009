package com.didi.app.nova.support.view.recyclerview.decorator;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Offsets and draws around the items of one binder. layoutType is made of the flags below, telling
 * where the item sits among the binder's run of items.
 */
public interface ItemDecorator {

    int LEFT = 1;
    int TOP = 2;
    int RIGHT = 4;
    int BOTTOM = 8;

    void getItemOffsets(Rect outRect, int itemPosition, int layoutType);

    void onDraw(Canvas canvas, RecyclerView parent, View child, int itemPosition, int layoutType);
}
