package com.didi.map.alpha.maps.internal;

import android.content.Context;

/**
 * Stands in for the map SDK's engine singleton (the native engine's process-wide state); it keeps
 * the application context.
 */
public final class MapEngine {
    private static MapEngine instance;
    private final Context context;

    private MapEngine(Context context) {
        this.context = context;
    }

    public static synchronized MapEngine getInstance(Context context) {
        if (instance == null) {
            instance = new MapEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
