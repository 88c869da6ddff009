/*
 * Shows an icon next to a label. Each constructor inflates the layout and finds both views, and
 * fillData then sets them in one call.
 */
package com.didi.sdk.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.payment.R;

@Deprecated
public class ImageTextItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView labelView;

    public ImageTextItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ImageTextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageTextItemView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches to this view and returns it, so root is this
        // RelativeLayout and the lookups find the inflated children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.one_payment_v_car_image_text_item, this);
        iconView = (ImageView) root.findViewById(R.id.car_item_image);
        labelView = (TextView) root.findViewById(R.id.car_item_label);
    }

    /**
     * resId must be a drawable resource id; the label text is shown as given.
     */
    public void fillData(int resId, String item) {
        iconView.setImageResource(resId);
        labelView.setText(item);
    }

}
