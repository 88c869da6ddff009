/*
 * Shows one row of two text views inflated from a layout, styling each side from an Options value.
 * Each setter uses name as the text, height as the text size, width as a color resource id and
 * mode as the size unit for setTextSize. A height or width of zero or below falls back to that
 * side's default. A null Options leaves the view unchanged.
 */
package com.didi.soda.customer.map.infowindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.options.Options;

public class OneLineTextView extends RelativeLayout {

    /**
     * Fallback size and color for the left text; the right side's defaults are larger and use a
     * different color.
     */
    private static final int DEFAULT_LEFT_TEXT_SIZE = 12;

    private static final int DEFAULT_LEFT_COLOR = R.color.customer_color_333333;

    private static final int DEFAULT_RIGHT_TEXT_SIZE = 16;

    private static final int DEFAULT_RIGHT_COLOR = R.color.customer_color_FC9153;

    private TextView leftText;

    private TextView rightText;

    public OneLineTextView(Context context) {
        super(context);
        initViews();
    }

    public OneLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OneLineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.info_window_oneline_right_eta, this);
        leftText = (TextView) findViewById(R.id.tv_message_left);
        rightText = (TextView) findViewById(R.id.tv_message_right);
    }

    public void setLeftText(Options options) {
        if (null != options) {
            leftText.setText(options.name);
            // For example, height 0 and width 0 give size 12 in the unit named by mode, with the
            // default left color resource.
            int size = options.height > 0 ? options.height : DEFAULT_LEFT_TEXT_SIZE;
            int color = options.width > 0 ? options.width : DEFAULT_LEFT_COLOR;
            leftText.setTextSize(options.mode, size);
            leftText.setTextColor(getResources().getColor(color));
        }
    }

    public void setRightText(Options options) {
        if (null != options) {
            int size = options.height > 0 ? options.height : DEFAULT_RIGHT_TEXT_SIZE;
            int color = options.width > 0 ? options.width : DEFAULT_RIGHT_COLOR;
            rightText.setText(options.name);
            rightText.setTextSize(options.mode, size);
            rightText.setTextColor(getResources().getColor(color));
        }
    }
}
