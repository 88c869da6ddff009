/*
 * Forwards each scroll position change to one optional listener after ScrollView has handled it,
 * passing the new and old x and y offsets in pixels.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view whose owner caps its height and is told each scroll position.
 */
public class MaxHeightScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call comes first so that ScrollView's own handling finishes before the
        // listener sees the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY);
    }
}
