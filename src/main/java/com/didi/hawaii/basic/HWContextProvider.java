package com.didi.hawaii.basic;

import android.content.Context;

/**
 * The navigation SDK's application context, kept from the first caller that gives one.
 */
public final class HWContextProvider {
    private static Context context;

    private HWContextProvider() {
    }

    public static synchronized void setContextIfNecessary(Context c) {
        if (context == null && c != null) {
            context = c.getApplicationContext();
        }
    }
}
