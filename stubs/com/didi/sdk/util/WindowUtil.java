/*
 * Stand-in for the common SDK's WindowUtil (com.didi.sdk.util.WindowUtil): dp conversion and status bar height.
 */
package com.didi.sdk.util;

import android.content.Context;

public class WindowUtil {

    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
