package com.didi.soda.customer.widget.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * A full-size image in the photo viewer, scaled to fit inside the view.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
