package com.didi.soda.customer.widget.map;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A view drawn into a map marker: the shop's picture.
 */
public class MapWidget extends FrameLayout {

    private final ImageView businessImageView;

    public MapWidget(Context context) {
        super(context);
        businessImageView = new ImageView(context);
        businessImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(businessImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getBusinessImageView() {
        return businessImageView;
    }
}
