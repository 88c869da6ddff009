/*
 * Variant of the goods state bar that restyles the sold-out and wait-for-sale labels and lets
 * callers replace their text. The base class calls the two create overrides while it builds its
 * layout. Each override returns a TextView with a background drawable, padding and a pixel size
 * taken from the 20px dimension. updateStateText first runs the base updateState, which picks the
 * visible control. It then overwrites the label of the state now shown with the caller's text, or
 * with the default string when that text is null or empty.
 */
package com.didi.soda.customer.widget.goodsbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.sofa.utils.UiUtils;

public class BQGoodsStateBar extends GoodsStateBar{

    public BQGoodsStateBar(@NonNull Context context) {
        super(context);
    }

    public BQGoodsStateBar(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextView createSoldOutView(Context context) {
        TextView textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setText(getResources().getString(R.string.customer_common_sold_out));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.customer_20px));
        textView.setTextColor(getResources().getColor(R.color.customer_color_999999));
        textView.setBackgroundResource(R.drawable.shape_bq_goods_state_text);
        // Padding is 11 horizontally and 4 vertically, passed through UiUtils.dip2px to get pixel
        // values for the view.
        int paddingH = UiUtils.dip2px(context, 11);
        int paddingV = UiUtils.dip2px(context, 4);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return textView;
    }

    @Override
    protected TextView createForSaleView(Context context) {
        TextView textView = new TextView(context);
        textView.setText(getResources().getString(R.string.customer_common_for_sale));
        textView.setIncludeFontPadding(false);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.customer_20px));
        textView.setBackgroundResource(R.drawable.shape_bq_goods_state_text);
        textView.setTextColor(getResources().getColor(R.color.customer_color_EC6D6D));
        int paddingH = UiUtils.dip2px(context, 11);
        int paddingV = UiUtils.dip2px(context, 4);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        return textView;
    }

    /**
     * Returns the bar for chaining. States other than wait-for-sale and sold-out keep whatever
     * updateState set.
     */
    public GoodsStateBar updateStateText(@NonNull GoodsAmountModel goodsAmountModel, String text) {
        updateState(goodsAmountModel);

        switch (goodsAmountModel.state) {
            case STATE_WAIT_FOR_SALE :
                // This replaces the label updateState chose, including its alternative text for
                // quantity 2 or 3. The problem icon keeps the visibility updateState gave it.
                if(TextUtils.isEmpty(text)) {
                    forSaleText.setText(getResources().getString(R.string.customer_common_for_sale));
                } else {
                    forSaleText.setText(text);
                }
                break;
            case STATE_SOLD_OUT:
                if(!TextUtils.isEmpty(text)) {
                    soldOutText.setText(text);
                } else {
                    soldOutText.setText(getResources().getString(R.string.customer_common_sold_out));
                }
                break;
            default:
        }

        return this;
    }
}
