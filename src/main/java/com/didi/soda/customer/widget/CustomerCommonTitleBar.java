/*
 * Builds a horizontal bar in code from three text views: a fixed back label, a title that takes
 * the leftover width, and an action text that stays hidden until one is set. Callers set both
 * texts through setTitleAndAction and attach separate click listeners to the back and action
 * views.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;

/**
 * The screens' title bar: a back button, the title and an optional action text on the right.
 */
public class CustomerCommonTitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView actionView;

    public CustomerCommonTitleBar(Context context) {
        this(context, null);
    }

    public CustomerCommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 dp to pixels, giving 36 at density 3.0; the int cast drops any fraction.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        backView = new TextView(context);
        backView.setText(R.string.customer_title_bar_back);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        // With no unit given, setTextSize uses scaled pixels, so the title follows the user's font
        // size setting.
        titleView.setTextSize(17);
        actionView = new TextView(context);
        actionView.setVisibility(GONE);
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the title all the space the back and action views leave, and
        // its centre gravity centres the text within that span rather than across the whole bar.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * An empty action hides the action text.
     */
    public void setTitleAndAction(String title, String action) {
        titleView.setText(title);
        actionView.setText(action);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the action; any listener
        // set on it stays attached while it is hidden.
        actionView.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
    }

    /**
     * Passes both arguments straight to setTitleAndAction, so an empty action is hidden here too.
     */
    public void setTitle(String title, String action) {
        setTitleAndAction(title, action);
    }

    public void setOnBackListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setActionListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
