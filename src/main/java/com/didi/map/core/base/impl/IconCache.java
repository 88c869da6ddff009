package com.didi.map.core.base.impl;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Icon bitmaps shared by the map's icon loaders, by key.
 */
public final class IconCache {
    private static final Map<String, Bitmap> ICONS = new HashMap<String, Bitmap>();

    private IconCache() {
    }

    public static synchronized Bitmap getBitmap(String key) {
        return ICONS.get(key);
    }
}
