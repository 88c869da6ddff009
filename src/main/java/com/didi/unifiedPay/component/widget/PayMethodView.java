package com.didi.unifiedPay.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * A pay-method row of the cashier: the item layout a subclass names, inflated into this view.
 */
public abstract class PayMethodView extends LinearLayout {

    public PayMethodView(Context context) {
        this(context, null);
    }

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
    }

    protected abstract int getLayoutResId();
}
