/*
 * Stores named byte arrays, turns them into icon images for the renderer, and keeps a flag marking
 * an engine load in progress. Data enters through putData, which takes new names only, and
 * updateData, which takes existing names only. The three icon getters all go through image, which
 * prefers stored bytes and asks the layers' provider only when no bytes are stored under the name.
 * The data map and the flag are guarded by this object's lock.
 */
package com.didi.map.core.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.core.ResourceProvider;
import com.didi.map.core.base.MapComponents;
import com.didi.map.core.gl.MapJNICallback.IconImageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A renderer's resources: data put by name, icon images decoded from that data or else taken from
 * the layers' resource provider, and the bracket around engine loading.
 */
public class MapResourceLoader implements MapHost, MapResources {
    private final Context context;
    private final MapComponents components;
    private final LabelProvider config;
    private final ResourceProvider layers;
    private final Map<String, byte[]> data = new HashMap<String, byte[]>();
    /**
     * True between beginLoad and endLoad; it is a flag, not a count, so one endLoad clears two
     * nested beginLoad calls.
     */
    private boolean loading;

    public MapResourceLoader(Context context, MapComponents components, LabelProvider config, ResourceProvider layers) {
        this.context = context;
        this.components = components;
        this.config = config;
        this.layers = layers;
    }

    public synchronized void beginLoad() {
        loading = true;
    }

    public synchronized void endLoad() {
        loading = false;
    }

    public synchronized boolean isLoading() {
        return loading;
    }

    @Override
    public synchronized boolean putData(String type, byte[] bytes) {
        // Refuses null arguments and names already stored, so putData("a", x) followed by
        // putData("a", y) returns false and keeps x; updateData refuses the opposite case.
        if (type == null || bytes == null || data.containsKey(type)) {
            return false;
        }
        data.put(type, bytes);
        return true;
    }

    @Override
    public synchronized boolean updateData(String type, byte[] bytes) {
        if (type == null || bytes == null || !data.containsKey(type)) {
            return false;
        }
        data.put(type, bytes);
        return true;
    }

    private IconImageInfo image(String name) {
        byte[] bytes;
        // Only the lookup holds the lock; decoding runs outside it, so put and update calls are
        // not held up by a decode.
        synchronized (this) {
            bytes = data.get(name);
        }
        // Stored bytes win: if they exist but do not decode, decodeByteArray returns null and the
        // provider is not consulted.
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : layers != null ? layers.getBitmap(name) : null;
        if (bitmap == null) {
            return null;
        }
        // Every image gets the same fixed anchor and scale, whatever its source.
        IconImageInfo info = new IconImageInfo();
        info.bitmap = bitmap;
        info.anchorPointX1 = 0.5f;
        info.anchorPointY1 = 0.5f;
        info.scale = 1.0f;
        return info;
    }

    @Override
    public IconImageInfo getPrefixedIconImage(String name) {
        // Drops the first ICON_PATH_PREFIX.length() characters without checking that they match; a
        // shorter name makes substring throw StringIndexOutOfBoundsException.
        return image(name.substring(ICON_PATH_PREFIX.length()));
    }

    @Override
    public IconImageInfo getPrimaryIconImage(String name) {
        return image(name);
    }

    @Override
    public IconImageInfo getSecondaryIconImage(String name) {
        return image(name);
    }
}
