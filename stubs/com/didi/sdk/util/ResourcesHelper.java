/*
 * Stand-in for the common SDK's ResourcesHelper (com.didi.sdk.util.ResourcesHelper): string lookup, with format
 * arguments.
 */
package com.didi.sdk.util;

import android.content.Context;

public class ResourcesHelper {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }
}
