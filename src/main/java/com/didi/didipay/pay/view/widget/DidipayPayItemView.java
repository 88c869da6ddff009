/*
 * Lays out one horizontal cashier row in code: a left label that stretches, a right-aligned value
 * and an optional end icon. resetText returns the row to its starting state so it can be reused.
 */
package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the wallet cashier (order, pay method, discount): a left label, a right value and an optional arrow.
 * The left label comes from the layout's android:text.
 */
public class DidipayPayItemView extends LinearLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final CharSequence defaultLeft;

    public DidipayPayItemView(Context context) {
        this(context, null);
    }

    public DidipayPayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftText = new TextView(context);
        rightText = new TextView(context);
        rightText.setGravity(Gravity.END);
        // Read once here and kept so resetText can restore it after setLeftText; without
        // attributes, as with the one-argument constructor, it is null and the label starts empty.
        defaultLeft = attrs == null ? null
                : context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text}).getText(0);
        leftText.setText(defaultLeft);
        // Width 0 with weight 1 lets the label take all the leftover space, pushing the value to
        // the row's end.
        addView(leftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    /** The right value's colour, a colour resource. */
    public void setTextColor(int colorRes) {
        rightText.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightIcon(boolean show) {
        // The system play drawable serves as the arrow after the text; passing false sets 0, which
        // removes any drawable.
        rightText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                show ? android.R.drawable.ic_media_play : 0, 0);
    }

    public void resetText() {
        leftText.setText(defaultLeft);
        rightText.setText("");
        // Copies the label's colours back onto the value, undoing any setTextColor call.
        rightText.setTextColor(leftText.getTextColors());
        setRightIcon(false);
    }

    public String getRightText() {
        return rightText.getText().toString();
    }
}
