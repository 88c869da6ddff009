/*
 * Static access to one Handler bound to the main looper, for posting, delayed posting,
 * replacing-while-pending posting and removing runnables.
 */
package com.didi.unifiedPay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class UiThreadHandler {
    private static Handler uiHandler = new Handler(
            Looper.getMainLooper());

    private static Object lock = new Object();

    public static final boolean post(Runnable r) {
        if (uiHandler == null) {
            return false;
        }
        return uiHandler.post(r);
    }

    public static final boolean postDelayed(Runnable r, long delayMillis) {
        if (uiHandler == null) {
            return false;
        }
        return uiHandler.postDelayed(r, delayMillis);
    }

    public static final Handler getsUiHandler() {

        return uiHandler;
    }

    /**
     * Only earlier posts made here with the lock token are removed, so repeated calls keep at most
     * one pending copy of r. The same r posted through post or postDelayed is left in place.
     */
    public static final boolean postOnceDelayed(Runnable r, long delayMillis) {
        if (uiHandler == null) {
            return false;
        } else {
            /**
             * 没有remove导致MessageQueue 中大量消息积累
             */
            uiHandler.removeCallbacks(r, lock);
            // posted with the lock token so the removal above finds it next time
            return uiHandler.postAtTime(r, lock, SystemClock.uptimeMillis() + delayMillis);
        }
    }

    /**
     * Removes every pending post of r, whatever token it was posted with.
     */
    public static void removeCallbacks(Runnable r){
        if (uiHandler != null){
            uiHandler.removeCallbacks(r);
        }
    }
}
