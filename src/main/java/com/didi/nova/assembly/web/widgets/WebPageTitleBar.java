/*
 * Builds a title bar in code as one horizontal row: a back mark, a title that takes all the
 * remaining width, and a close mark, in that order, all in white 17sp text. Callers set the title
 * and attach the back and close click handlers; the bar does nothing on a tap by itself.
 */
package com.didi.nova.assembly.web.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.assemblyunit.R;

/**
 * The title bar of a web page: back, the title and close.
 */
public class WebPageTitleBar extends LinearLayout {

    private TextView backView;
    private TextView titleView;
    private TextView closeView;

    public WebPageTitleBar(Context context) {
        this(context, null);
    }

    public WebPageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.assembly_color_titleBar));
        // 12 dp converted to pixels, used as padding on every side of the back and close marks
        // only; the title gets no padding.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        backView = addText("\u2039", padding, 0);
        // Weight 1 with width 0 makes the title fill the space between the two marks, so a long
        // title ends in an ellipsis instead of pushing close off the bar.
        titleView = addText(null, 0, 1);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        closeView = addText("\u00d7", padding, 0);
    }

    private TextView addText(String text, int padding, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setPadding(padding, padding, padding, padding);
        // Weight 0 means wrap the content; any positive weight sets the width to 0 so that the
        // weight alone decides it.
        addView(view, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        closeView.setOnClickListener(listener);
    }
}
