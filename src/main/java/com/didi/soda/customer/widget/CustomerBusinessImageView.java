/*
 * Holds a single image view that fills the frame and crops its picture to cover it, and getIcon
 * hands that view to callers to load the logo into.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A shop logo: a frame holding the image view the logo is loaded into.
 */
public class CustomerBusinessImageView extends FrameLayout {

    private ImageView icon;

    public CustomerBusinessImageView(Context context) {
        // Delegates so that the icon is created and added whichever constructor is used.
        this(context, null);
    }

    public CustomerBusinessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getIcon() {
        return icon;
    }
}
