package com.didi.soda.customer.widget.map;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The shop's picture on the map: an image view the shop marker loads the shop's icon into.
 */
public class MapWidget extends FrameLayout {
    private final ImageView businessImageView;

    public MapWidget(Context context) {
        super(context);
        businessImageView = new ImageView(context);
        addView(businessImageView);
    }

    public ImageView getBusinessImageView() {
        return businessImageView;
    }
}
