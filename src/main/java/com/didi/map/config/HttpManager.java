package com.didi.map.config;

import android.content.Context;

/**
 * Holds the application context the map SDK's HTTP calls run under.
 */
public final class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Context context;

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
