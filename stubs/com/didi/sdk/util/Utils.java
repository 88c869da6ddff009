/*
 * Stand-in for the common SDK's Utils (com.didi.sdk.util.Utils): network check and double-click guard.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.os.SystemClock;

public class Utils {

    private static final long DOUBLE_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isAvailable(context);
    }

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
