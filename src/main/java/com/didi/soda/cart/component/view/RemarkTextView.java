/*
 * Shows a remark in a single text view inside a layout it inflates into itself; every constructor
 * inflates the same layout, so setRemarkText works right after construction.
 */
package com.didi.soda.cart.component.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;

public class RemarkTextView extends LinearLayout {
    private static final String TAG = "RemarkTextView";
    private TextView descView;

    public RemarkTextView(Context context) {
        super(context);
        initView();
    }

    public RemarkTextView(Context context, @Nullable android.util.AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RemarkTextView(Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_cart_remark_layout, this);
        descView = (TextView) findViewById(R.id.remark_desc_tv);
    }

    /**
     * Text is shown as given, spans included, and null shows empty text.
     */
    public void setRemarkText(CharSequence text) {
        descView.setText(text);
    }
}
