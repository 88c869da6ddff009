package com.didi.hawiinav;

import android.content.Context;

import com.didi.navi.api.NavigationGlobal;

/**
 * Stands in for the navigation SDK's start-up call: the SDK keeps the application context for its parts.
 */
public final class SDKSystem {

    private SDKSystem() {
    }

    public static void init(Context context) {
        if (context != null && NavigationGlobal.appContext == null) {
            NavigationGlobal.appContext = context.getApplicationContext();
        }
    }
}
