package com.didi.map.outer.model;

import android.graphics.Bitmap;

/**
 * An image for a marker on the navigation map.
 */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    public BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
