/*
 * Stand-in for the common SDK's main-thread handler (com.didi.sdk.util.UiThreadHandler): post, postDelayed and
 * postOnceDelayed (at most one pending copy of a runnable) on the main looper.
 */
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class UiThreadHandler {

    private static final Handler uiHandler = new Handler(Looper.getMainLooper());
    private static final Object token = new Object();

    public static boolean post(Runnable r) {
        return uiHandler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return uiHandler.postDelayed(r, delayMillis);
    }

    public static boolean postOnceDelayed(Runnable r, long delayMillis) {
        uiHandler.removeCallbacks(r, token);
        return uiHandler.postAtTime(r, token, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        uiHandler.removeCallbacks(r);
    }
}
