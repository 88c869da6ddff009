// Stand-in for the maker's common Android SDK: resource strings read through a context.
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
