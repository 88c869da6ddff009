/*
 * Sends Runnables to the Android main thread through one static Handler bound to the main Looper,
 * created when the class loads. The null checks make post and postDelayed return false, and
 * removeCallbacks do nothing, if that Handler is absent.
 */
package com.didi.soda.customer.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 封装主线程handler
 */
public final class MainHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static boolean post(Runnable runnable) {
        if (handler != null) {
            // Returns Handler.post's result, which is false when the main Looper's queue is
            // quitting.
            return handler.post(runnable);
        }
        return false;
    }

    public static boolean postDelayed(Runnable runnable, long delayMillis) {
        if (handler != null) {
            return handler.postDelayed(runnable, delayMillis);
        }

        return false;
    }

    public static void removeCallbacks(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
