/*
 * Custom row for one ordered item, showing its name, unit count, price and an optional second
 * line. Each constructor passes through readAttributes, which stores the context and inflates the
 * layout into this view; no XML attributes are read. The setters fill the child views, and unit
 * text is built from a format string resource.
 */
package com.didi.soda.customer.component.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.soda.customer.R;

public class OrderGoodsItemView extends RelativeLayout {
    private TextView nameView;
    private TextView unitView;
    private TextView feeView;
    private TextView subNameView;
    /**
     * Kept so both setItemUnit overloads can read the unit format string.
     */
    private Context context = null;

    public OrderGoodsItemView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public OrderGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public OrderGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.item_order_goods, this, true);
        nameView = (TextView) layoutView.findViewById(R.id.tv_name);
        unitView = (TextView) layoutView.findViewById(R.id.tv_unit);
        feeView = (TextView) layoutView.findViewById(R.id.tv_fee);
        subNameView = (TextView) layoutView.findViewById(R.id.tv_sub_name);
    }

    public void setItemName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameView.setText(name);
        } else {
            nameView.setText("");
        }
    }

    /**
     * Forces the unit view visible, then puts the unit into the format string. Empty input leaves
     * the view visible but blank.
     */
    public void setItemUnit(String unit) {
        unitView.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(unit)) {
            unitView.setText(String.format(context.getResources().getString(R.string.customer_order_detail_unit_format), unit));
        } else {
            unitView.setText("");
        }
    }
    /**
     * Same as the string overload but takes a count. Zero or a negative number gives blank text,
     * while 2 is formatted as the string "2".
     */
    public void setItemUnit(int number) {
        unitView.setVisibility(VISIBLE);
        if (number > 0) {
            unitView.setText(String.format(context.getResources().getString(R.string.customer_order_detail_unit_format), String.valueOf(number)));
        } else {
            unitView.setText("");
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

    /**
     * Unlike the other setters, empty input does nothing, so the view keeps whatever text it
     * already had.
     */
    public void setItemSubName(String subName) {
        if (!TextUtils.isEmpty(subName)) {
            subNameView.setText(subName);
        }
    }
}
