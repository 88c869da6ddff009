/*
 * Wraps the bitmap directly and needs no maps initialisation, unlike the library.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stands in for play-services-maps' BitmapDescriptorFactory.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
