package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Stands in for play-services-maps' BitmapDescriptor: holds the icon bitmap.
 */
public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
