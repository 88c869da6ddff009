/*
 * Stand-in for the common SDK's CommonTitleBar (com.didi.sdk.view.titlebar): a title bar view with a back button
 * on the left, a centred title, a right slot and a bottom line, laid out in code.
 */
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleBar extends LinearLayout {

    private final ImageView leftView;
    private final TextView titleView;
    private final View rightView;
    private final View lineView;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout bar = new FrameLayout(context);
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        leftView = new ImageView(context);
        leftView.setImageResource(android.R.drawable.ic_menu_revert);
        bar.addView(leftView, new FrameLayout.LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new TextView(context);
        bar.addView(rightView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        lineView = new View(context);
        lineView.setBackgroundColor(0xFFE0E0E0);
        addView(lineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setLeftBackListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void setLeftImage(int resId, OnClickListener listener) {
        leftView.setImageResource(resId);
        leftView.setOnClickListener(listener);
    }

    public void setLeftVisible(int visibility) {
        leftView.setVisibility(visibility);
    }

    public void setRightVisible(int visibility) {
        rightView.setVisibility(visibility);
    }

    public void setTitleBarLineVisible(int visibility) {
        lineView.setVisibility(visibility);
    }
}
