/*
 * Every write goes first to a concurrent in-memory map, then to a preference file once a Context
 * has been seen. Strings and longs go to the file named after the store, and Parcelables go as
 * Base64 text to name + ".parcel". The first non-null Context is kept and reused, so later calls
 * may pass null. Reads check memory, then the main file, then the parcel file, and cache what they
 * find. A null String or Parcelable passed to a put removes the key everywhere.
 */
package com.didi.sdk.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Base64;

import com.didi.sdk.store.util.ParcelableUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named key-value store kept in memory and on disk (shared preferences under the store's name).
 * A value read back from disk is a String, a Long, or the Parcel bytes of a Parcelable.
 */
public class BaseStore {
    private final String name;
    /**
     * ConcurrentHashMap rejects null values; the null checks in the puts keep them out.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();
    /**
     * Set from the first non-null Context passed in; every later call uses it.
     */
    private Context context;

    public BaseStore(String name) {
        this.name = name;
    }

    /** Drops what is kept in memory; a subclass clears its own keys. */
    public void reset() {
        cache.clear();
    }

    private SharedPreferences prefs(Context ctx) {
        if (ctx != null && context == null) {
            // Keeps the application context, falling back to the given one.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences parcels(Context ctx) {
        // prefs is called first so the context gets captured; the field is then used directly.
        return prefs(ctx) == null ? null : context.getSharedPreferences(name + ".parcel", Context.MODE_PRIVATE);
    }

    public void putAndSave(Context ctx, String key, String value) {
        if (value == null) {
            clearAll(key);
            return;
        }
        cache.put(key, value);
        SharedPreferences sp = prefs(ctx);
        if (sp != null) {
            // apply writes to disk in the background; the memory copy is already current.
            sp.edit().putString(key, value).apply();
        }
    }

    public void putAndSave(Context ctx, String key, long value) {
        cache.put(key, value);
        SharedPreferences sp = prefs(ctx);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public void putAndSave(Context ctx, String key, Parcelable value) {
        if (value == null) {
            clearAll(key);
            return;
        }
        cache.put(key, value);
        SharedPreferences sp = parcels(ctx);
        if (sp != null) {
            // The Parcelable is stored as its Parcel bytes, Base64 without line breaks.
            sp.edit().putString(key, Base64.encodeToString(ParcelableUtil.marshall(value), Base64.NO_WRAP)).apply();
        }
    }

    public Object getInner(Context ctx, String key) {
        Object value = cache.get(key);
        if (value != null) {
            return value;
        }
        SharedPreferences sp = prefs(ctx);
        if (sp == null) {
            return null;
        }
        // getAll returns the key whatever its stored type, so a String or Long comes back as it
        // was saved.
        value = sp.getAll().get(key);
        if (value == null) {
            String parcel = parcels(ctx).getString(key, null);
            // A Parcelable comes back as raw bytes, not an object, and those bytes are what gets
            // cached.
            value = parcel == null ? null : Base64.decode(parcel, Base64.NO_WRAP);
        }
        if (value != null) {
            cache.put(key, value);
        }
        return value;
    }

    public void clearAll(String key) {
        cache.remove(key);
        // Uses the Context captured earlier; if none was captured, only memory is cleared.
        SharedPreferences sp = prefs(null);
        if (sp != null) {
            sp.edit().remove(key).apply();
            // The key is removed from both files, since a put of either kind may have written it.
            parcels(null).edit().remove(key).apply();
        }
    }
}
