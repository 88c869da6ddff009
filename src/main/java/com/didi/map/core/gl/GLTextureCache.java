/*
 * Holds bitmaps by name in an access-ordered map that evicts the least recently used entry once it
 * holds more than capacity. init and release both empty it, and every method locks this object.
 */
package com.didi.map.core.gl;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmaps waiting for the GL thread, by name, the oldest dropped past the capacity; released with
 * the surface.
 */
public class GLTextureCache {
    private final int capacity;
    private final LinkedHashMap<String, Bitmap> textures;

    public GLTextureCache(final int capacity) {
        this.capacity = capacity;
        // Access order (true) makes get count as a use: with capacity 2, putting a, putting b,
        // getting a and then putting c drops b.
        this.textures = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
                // Runs after each put; a capacity of 0 drops every entry as soon as it is put.
                return size() > GLTextureCache.this.capacity;
            }
        };
    }

    public synchronized void init() {
        textures.clear();
    }

    public synchronized void put(String name, Bitmap bitmap) {
        textures.put(name, bitmap);
    }

    public synchronized Bitmap get(String name) {
        return textures.get(name);
    }

    public synchronized void release(GL10 gl) {
        textures.clear();
    }
}
