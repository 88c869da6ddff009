/*
 * Looks up string and colour resources by id through the application context held by
 * AppContextHolder, so callers need no Context of their own.
 */
package com.didi.soda.customer.util;

import android.support.v4.content.ContextCompat;

import com.didi.soda.customer.app.AppContextHolder;

/**
 * The app's strings and colours, read through the application context.
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static String getString(int resId) {
        return AppContextHolder.getAppContext().getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextHolder.getAppContext(), resId);
    }
}
