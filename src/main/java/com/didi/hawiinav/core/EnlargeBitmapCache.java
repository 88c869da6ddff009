/*
 * Adapts a BitmapDiskCache to URL keys and raw image bytes. It supplies the cache with a decoder
 * that carries the disk spec, the capacity and a rule for turning a URL into a file name. get, put
 * and clear pass straight through to that cache.
 */
package com.didi.hawiinav.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.didi.map.common.DiskCacheSpec;

public class EnlargeBitmapCache {
    private BitmapDiskCache cache;

    public EnlargeBitmapCache(final DiskCacheSpec contract, final int capacity) {
        cache = new BitmapDiskCache(new BitmapDiskCache.Decoder() {
            public Bitmap decode(byte[] data) {
                Bitmap bitmap = null;
                try {
                    // An OutOfMemoryError while decoding is swallowed, so decode yields null
                    // instead of failing the caller.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch(OutOfMemoryError e) {
                }
                return bitmap;
            }

            public DiskCacheSpec getContract() {
                return contract;
            }

            public String toFileName(String url) {
                // The file name is the text after the last slash, e.g. "a/b/c.webp" gives
                // "c.webp"; with no slash lastIndexOf returns -1 and the whole URL is kept.
                return url.substring(url.lastIndexOf('/') + 1) + "";
            }

            public int capacity() {
                return capacity;
            }
        });
    }
    public Bitmap get(String url) {
        return cache.get(url);
    }
    public Bitmap put(String url, byte[] data) {
        return cache.put(url, data);
    }

    public void clear() {
        cache.clear();
    }
}
