package com.didi.sdk.store;

import android.content.Context;
import android.os.Parcelable;

import com.didi.sdk.store.util.ByteUtils;
import com.didi.sdk.store.util.ParcelableUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named key-value store: values are kept in memory as given and on disk as bytes, one file a key under
 * files/store/&lt;name&gt;. A value read back from disk is the stored byte[]; callers convert it.
 */
public class BaseStore {

    private final String name;
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    private Context context;

    public BaseStore(String name) {
        this.name = name;
    }

    public void reset() {
        cache.clear();
    }

    private File dir(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        return context == null ? null : new File(new File(context.getFilesDir(), "store"), name);
    }

    public void putAndSave(Context context, String key, String value) {
        cache.put(key, value);
        save(context, key, value.getBytes());
    }

    public void putAndSave(Context context, String key, long value) {
        cache.put(key, value);
        save(context, key, ByteUtils.longToBytes(value));
    }

    public void putAndSave(Context context, String key, Parcelable value) {
        cache.put(key, value);
        save(context, key, ParcelableUtil.marshall(value));
    }

    public void putAndSave(Context context, String key, byte[] value) {
        cache.put(key, value);
        save(context, key, value);
    }

    private synchronized void save(Context ctx, String key, byte[] bytes) {
        File dir = dir(ctx);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            out.write(bytes);
        } catch (IOException e) {
            // kept in memory only
        }
    }

    /** The value in memory, else the bytes on disk, else null. */
    public Object getInner(Context ctx, String key) {
        Object value = cache.get(key);
        if (value != null) {
            return value;
        }
        byte[] bytes = load(ctx, key);
        if (bytes != null) {
            cache.put(key, bytes);
        }
        return bytes;
    }

    private synchronized byte[] load(Context ctx, String key) {
        File dir = dir(ctx);
        File file = dir == null ? null : new File(dir, key);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** Removes the key from memory and disk. */
    public synchronized void clearAll(String key) {
        cache.remove(key);
        File dir = dir(null);
        if (dir != null) {
            new File(dir, key).delete();
        }
    }
}
