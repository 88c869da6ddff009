/*
 * Counts the page changes in progress and, while any is running, intercepts each touch so the page
 * views inside never receive it.
 */
package com.didi.app.nova.skeleton.conductor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The container of the page views. Touches are dropped while a change runs.
 */
public class ChangeHandlerFrameLayout extends FrameLayout {

    /**
     * Raised by onChangeStarted and lowered by onChangeCompleted; overlapping changes each add
     * one.
     */
    private int inProgressTransactionCount;

    public ChangeHandlerFrameLayout(Context context) {
        super(context);
    }

    public ChangeHandlerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeHandlerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return inProgressTransactionCount > 0 || super.onInterceptTouchEvent(ev);
    }

    public void onChangeStarted() {
        inProgressTransactionCount++;
    }

    public void onChangeCompleted() {
        // The floor at zero keeps an unmatched completion from driving the count negative.
        if (inProgressTransactionCount > 0) {
            inProgressTransactionCount--;
        }
    }
}
