/*
 * Posts Runnables onto the main thread through one static main-looper Handler, so callers can use
 * it from any thread.
 */
package com.didi.didipay.pay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class DidipayUIThreadUtil {
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    private static Object callbackToken = new Object();

    public static final boolean post(Runnable runnable) {
        if (null == uiHandler) {
            return false;
        }

        return uiHandler.post(runnable);
    }

    public static final boolean postDelayed(Runnable runnable, long delay) {
        if (null == uiHandler) {
            return false;
        }

        return uiHandler.postDelayed(runnable, delay);
    }

    public static final Handler getsUiHandler() {
        return uiHandler;
    }

    public static final boolean postOnceDelayed(Runnable action, long delayMillis) {
        if (null == uiHandler) {
            return false;
        }

        // Pending posts of the same action under the shared token are removed first, so repeated
        // calls collapse. For example, two calls with 500 ms made 100 ms apart run the action
        // once, about 500 ms after the second call.
        uiHandler.removeCallbacks(action, callbackToken);
        return uiHandler.postAtTime(action, callbackToken, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void removeCallbacks(Runnable action) {
        if (null == uiHandler) {
            return;
        }

        // Removes every pending post of the action, whether or not it was posted with the token.
        uiHandler.removeCallbacks(action);
    }
}
