package com.didi.common.map.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    /**
     * Decodes the drawable resource; an image the decoder can't read gives a descriptor with no
     * bitmap.
     */
    public static BitmapDescriptor fromResource(Context context, int resId) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}
