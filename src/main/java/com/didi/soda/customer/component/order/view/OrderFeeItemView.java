/*
 * Custom row that shows an order fee's name and amount, inflated into itself from a layout
 * resource. Every constructor goes through readAttributes, which reads the feeType XML attribute
 * and then inflates the children, so the views exist before any setter runs. A highlight fee type
 * gives both texts the highlight color. setFeeType can change the colors later, including back to
 * the default.
 */
package com.didi.soda.customer.component.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;

public class OrderFeeItemView extends RelativeLayout {
    /**
     * Values of the feeType attribute; any value other than HIGHLIGHT keeps the layout's own
     * colors at inflation.
     */
    public static final int FEE_TYPE_DEFAULT = 0;
    public static final int FEE_TYPE_HIGHLIGHT = 1;

    private TextView nameView;
    private TextView feeView;
    private int feeType = FEE_TYPE_DEFAULT;
    /**
     * Kept so setFeeType can resolve colors after construction.
     */
    private Context context = null;

    public OrderFeeItemView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public OrderFeeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrderFeeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Null attrs from the one-argument constructor simply yield defaults. The array is
        // recycled in finally even if reading fails.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OrderFeeItemView);
        try {
            feeType = array.getInt(R.styleable.OrderFeeItemView_feeType, FEE_TYPE_DEFAULT);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }

        // Inflation comes after feeType is read so that initViews can apply the highlight color.
        initViews(context);
    }

    private void initViews(Context context) {
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.item_order_fee, this, true);
        nameView = (TextView) layoutView.findViewById(R.id.tv_name);
        feeView = (TextView) layoutView.findViewById(R.id.tv_fee);
        if (feeType == FEE_TYPE_HIGHLIGHT) {
            nameView.setTextColor(context.getResources().getColor(R.color.customer_color_FFFF7E33));
            feeView.setTextColor(context.getResources().getColor(R.color.customer_color_FFFF7E33));
        }
    }

    /**
     * Unlike inflation, a non-highlight type sets an explicit default color, so a row can be
     * switched either way. The stored feeType field is not updated.
     */
    public void setFeeType(int type) {
        if (type == FEE_TYPE_HIGHLIGHT) {
            nameView.setTextColor(context.getResources().getColor(R.color.customer_color_FFFF7E33));
            feeView.setTextColor(context.getResources().getColor(R.color.customer_color_FFFF7E33));
        } else {
            nameView.setTextColor(context.getResources().getColor(R.color.customer_color_33));
            feeView.setTextColor(context.getResources().getColor(R.color.customer_color_33));
        }
    }

    /**
     * Null or empty input clears the view instead of leaving an earlier value.
     */
    public void setItemName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Null or empty input clears the fee text.
     */
    public void setItemFee(String fee) {
        if (!TextUtils.isEmpty(fee)) {
            feeView.setText(fee);
        } else {
            feeView.setText("");
        }
    }
}
