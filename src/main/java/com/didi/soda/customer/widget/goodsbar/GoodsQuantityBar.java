/*
 * Builds the minus, amount and plus text views in code and refreshes them from a GoodsAmountModel
 * through updateViews whenever the model or the collapsed flag changes. Both click handlers report
 * only once a listener and a model are both set, sending the model's goodsId and the extra bundle.
 * Plus is disabled only when the model's state is STATE_ALL_DISABLE.
 */
package com.didi.soda.customer.widget.goodsbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.model.GoodsAmountModel;

/**
 * The goods stepper: minus, the amount and plus. Plus reaches the listener's
 * onQuantityViewChanged (with the plus view, for the fly-to-cart animation), minus its
 * onQuantityChanged. With no amount, or collapsed, only plus shows.
 */
public class GoodsQuantityBar extends LinearLayout {

    private final TextView minusView;
    private final TextView amountView;
    private final TextView plusView;
    private GoodsAmountModel amountModel;
    private GoodsQuantityListener listener;
    /**
     * Never null, because setExtra replaces null with an empty bundle, so listeners always receive
     * one.
     */
    private Bundle extra = new Bundle();
    private boolean collapsed;

    public GoodsQuantityBar(Context context, AttributeSet attrs) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createText(context, "-");
        amountView = createText(context, "0");
        plusView = createText(context, "+");
        addView(minusView);
        addView(amountView);
        addView(plusView);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && amountModel != null) {
                    listener.onQuantityChanged(amountModel.goodsId, extra);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && amountModel != null) {
                    listener.onQuantityViewChanged(amountModel.goodsId, v, extra);
                }
            }
        });
        // Runs once here so that a bar with no model starts out showing only plus.
        updateViews();
    }

    private static TextView createText(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }

    public void setGoodsAmountModel(GoodsAmountModel model) {
        amountModel = model;
        updateViews();
    }

    public void setGoodsQuantityListener(GoodsQuantityListener listener) {
        this.listener = listener;
    }

    public void setExtra(Bundle extra) {
        this.extra = extra == null ? new Bundle() : extra;
    }

    /**
     * Only minus and plus become squares of buttonSize px; the amount keeps its default
     * wrap-content size.
     */
    public void setButtonSize(int buttonSize) {
        for (TextView view : new TextView[]{minusView, plusView}) {
            view.setLayoutParams(new LayoutParams(buttonSize, buttonSize));
        }
    }

    public void expand() {
        collapsed = false;
        updateViews();
    }

    public void collapse() {
        collapsed = true;
        updateViews();
    }

    /** The width the bar takes when it shows the given amount. */
    public float measureWidth(int amount) {
        // Measures plus without constraints to get its natural width. Minus is counted as the same
        // width, and the amount as its bare text width from its paint. For example, 40 px buttons
        // and "12" measuring 16 px give 96; the collapsed flag is not checked.
        plusView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        float buttons = plusView.getMeasuredWidth();
        // A zero or negative amount shows only plus, so its width alone is returned.
        if (amount <= 0) {
            return buttons;
        }
        return 2 * buttons + amountView.getPaint().measureText(String.valueOf(amount));
    }

    private void updateViews() {
        // A missing model counts as amount 0.
        int amount = amountModel == null ? 0 : amountModel.getAmount();
        // GONE rather than INVISIBLE, so the bar shrinks down to the plus button alone.
        int shown = amount > 0 && !collapsed ? VISIBLE : GONE;
        minusView.setVisibility(shown);
        amountView.setVisibility(shown);
        amountView.setText(String.valueOf(amount));
        // A null model leaves plus enabled, but its click does nothing until a model is set.
        plusView.setEnabled(amountModel == null || amountModel.state != GoodsAmountModel.GoodsAmountState.STATE_ALL_DISABLE);
    }
}
