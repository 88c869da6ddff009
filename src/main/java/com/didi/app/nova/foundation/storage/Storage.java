/*
 * Keeps one value of type T in memory and mirrors it to a disk cache file owned by the subclass,
 * named after the runtime class and an optional identifier. Each constructor opens the cache and
 * loads any stored value at once, so getData is ready after construction. Writes go through save,
 * either on the caller's thread via setData or queued on a serial background executor via apply.
 * If reading fails, restore wipes the whole cache.
 */
package com.didi.app.nova.foundation.storage;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.didi.app.nova.foundation.cache.DiskCache;
import com.didi.app.nova.foundation.event.EventTarget;
import com.didichuxing.swarm.launcher.util.SwarmServices;

import java.io.File;
import java.io.Serializable;

@SuppressWarnings({"unused", "UnusedParameters", "UnusedReturnValue", "WeakerAccess", "UnavailableSymbol"})
public abstract class Storage<T> extends EventTarget {

    // Durations in milliseconds for expiredTimeMillis overrides; a week is 7 × 24 × 60 × 60 × 1000
    // = 604,800,000.
    public static final long TIME_UNIT_ONE_MINUTE = 60 * 1000;

    public static final long TIME_UNIT_ONE_HOUR = 60 * TIME_UNIT_ONE_MINUTE;

    public static final long TIME_UNIT_ONE_DAY = 24 * TIME_UNIT_ONE_HOUR;

    public static final long TIME_UNIT_ONE_WEEK = 7 * TIME_UNIT_ONE_DAY;

    // ---------------------------------------------------------------------- //

    private static final String KEY = "Storage.Key";

    private DiskCache cache;

    private T data;

    // Lifetime passed to the cache on each save; returning zero or less makes save write nothing.
    protected long expiredTimeMillis() {
        return Long.MAX_VALUE;
    }

    // ---------------------------------------------------------------------- //

    public Storage() {
        this(SwarmServices.lookup(Application.class));
    }

    public Storage(String identifier) {
        this(SwarmServices.lookup(Application.class), identifier);
    }

    public Storage(Context context) {
        String file = getClass().getName();
        // Files sit under the app's private storage directory, so two instances of one subclass
        // built without identifiers share a file.
        this.cache = new DiskCache(new File(context.getDir("storage", Context.MODE_PRIVATE), file));
        this.cache.initialize();
        this.restore();
    }

    public Storage(Context context, String identifier) {
        String file = getClass().getName();
        this.cache = new DiskCache(new File(context.getDir("storage", Context.MODE_PRIVATE), file + "#" + identifier));
        this.cache.initialize();
        this.restore();
    }

    // ---------------------------------------------------------------------- //

    public void setData(T value) {
        this.data = value;
        this.save();
    }

    public void apply(T value) {
        this.data = value;
        // getData sees the new value at once, but the write happens later and saves whatever data
        // holds when the task runs; the serial executor keeps queued writes in call order.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Storage.this.save();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    public T getData() {
        return this.data;
    }

    // ---------------------------------------------------------------------- //

    public void save() {
        // Null values and values that are neither Serializable nor Parcelable are not written, so
        // any earlier stored value stays in place.
        if (this.expiredTimeMillis() > 0 && this.data != null) {
            if (this.data instanceof Serializable || this.data instanceof Parcelable) {
                this.cache.put(KEY, this.data, this.expiredTimeMillis());
            }
        }
    }

    public void restore() {
        try {
            this.data = (T) cache.get(KEY);
        } catch (Exception e) {
            e.printStackTrace();
            this.clear();
            this.data = null;
        }
    }

    public void clear() {
        this.cache.clear();
    }
}
