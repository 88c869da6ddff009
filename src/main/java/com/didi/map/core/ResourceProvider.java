package com.didi.map.core;

import android.graphics.Bitmap;

import com.didi.map.core.point.GeoPoint;

/** Names of map points and the bitmaps of the engine's icons, by key. */
public interface ResourceProvider {
    String getPointName(GeoPoint point);

    Bitmap getBitmap(String key);
}
