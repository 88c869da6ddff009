package com.didi.soda.customer.widget.goodsbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.model.GoodsAmountModel;

/**
 * The goods' amount stepper: minus, amount and plus. Plus asks to add the goods (with the plus view, where the
 * cart animation starts), minus asks to take one away; with no amount only plus shows.
 */
public class GoodsQuantityBar extends LinearLayout implements Expandable {

    private final ImageView minusView;
    private final TextView amountView;
    private final ImageView plusView;
    private GoodsAmountModel model;
    private Bundle extra;
    private GoodsQuantityListener listener;

    public GoodsQuantityBar(Context context, AttributeSet attrs) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = new ImageView(context);
        minusView.setImageResource(R.drawable.rui_selector_counter_large_subtract);
        amountView = new TextView(context);
        amountView.setGravity(Gravity.CENTER);
        plusView = new ImageView(context);
        plusView.setImageResource(R.drawable.rui_selector_counter_large_add);
        addView(minusView);
        addView(amountView);
        addView(plusView);
        minusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && model != null) {
                    listener.onQuantityChanged(model.goodsId, extra);
                }
            }
        });
        plusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && model != null) {
                    listener.onQuantityViewChanged(model.goodsId, plusView, extra);
                }
            }
        });
        collapse();
    }

    public void setGoodsAmountModel(GoodsAmountModel model) {
        this.model = model;
        amountView.setText(String.valueOf(model.getAmount()));
        boolean enabled = model.state != GoodsAmountModel.GoodsAmountState.STATE_ALL_DISABLE;
        plusView.setEnabled(enabled);
        minusView.setEnabled(enabled);
        if (model.getAmount() > 0) {
            expand();
        } else {
            collapse();
        }
    }

    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    public void setGoodsQuantityListener(GoodsQuantityListener listener) {
        this.listener = listener;
    }

    public void setButtonSize(int size) {
        for (View view : new View[]{minusView, plusView}) {
            view.setLayoutParams(new LayoutParams(size, size));
        }
    }

    /** The stepper's width when it shows the given amount. */
    public float measureWidth(int amount) {
        return minusView.getWidth() + plusView.getWidth()
                + amountView.getPaint().measureText(String.valueOf(amount));
    }

    @Override
    public void expand() {
        minusView.setVisibility(VISIBLE);
        amountView.setVisibility(VISIBLE);
    }

    @Override
    public void collapse() {
        minusView.setVisibility(GONE);
        amountView.setVisibility(GONE);
    }
}
