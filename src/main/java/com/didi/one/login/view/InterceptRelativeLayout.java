/*
 * Relative layout whose onInterceptTouchEvent returns true for every event, so its children never
 * receive touches. Each gesture is handed to this layout's own touch handling instead, which keeps
 * the children visible but unclickable.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptRelativeLayout extends RelativeLayout {
    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截点击
        return true;
    }
}
