package com.didi.soda.customer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A bubble showing a count.
 */
public class NumBubbleTextView extends AppCompatTextView {

    public NumBubbleTextView(Context context) {
        super(context);
    }

    public NumBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        setText(String.valueOf(num));
    }
}
