/*
 * Shows a count as text and caps it at the string "99+" once it passes 99; 99 itself shows as
 * "99", and zero or negative counts show as given.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.soda.customer.widget.support.BaseTextView;

/**
 * A count bubble: shows the number, "99+" above 99.
 */
public class NumBubbleTextView extends BaseTextView {

    private static final int MAX_SHOWN = 99;

    public NumBubbleTextView(Context context) {
        super(context);
    }

    public NumBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        setText(num > MAX_SHOWN ? MAX_SHOWN + "+" : String.valueOf(num));
    }
}
