package com.didi.app.nova.support.view.recyclerview.view.helper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewConfiguration;

/**
 * Base of a drag gesture taken over from a RecyclerView: once attached it sees the list's touches
 * first, and keeps the touch-down point, the drag offset and the touch slop for its subclass.
 */
public abstract class TouchDragHelper implements RecyclerView.OnItemTouchListener {

    protected RecyclerView mRecyclerView;
    protected float mInitialTouchX;
    protected float mInitialTouchY;
    protected float mDx;
    protected float mDy;
    protected int mSlop;
    protected final float[] mTmpPosition = new float[2];

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnItemTouchListener(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addOnItemTouchListener(this);
        }
    }
}
