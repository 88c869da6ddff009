/*
 * Measures to the full width offered and to the height CustomerSystemUtil.getStatusBarHeight
 * returns, ignoring the height spec, so the view works as a spacer under the status bar.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.didi.soda.customer.util.CustomerSystemUtil;

/**
 * A bar as tall as the system status bar, drawn under it.
 */
public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), CustomerSystemUtil.getStatusBarHeight(getContext()));
    }
}
