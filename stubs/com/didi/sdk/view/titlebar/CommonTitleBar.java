// Stand-in for the maker's common Android SDK: a title bar with a back button on the left and a title.
package com.didi.sdk.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonTitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("<");
        left.setPadding(24, 16, 24, 16);
        title = new TextView(context);
        addView(left);
        addView(title);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setLeftBackListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setLeftVisible(int visibility) {
        left.setVisibility(visibility);
    }
}
