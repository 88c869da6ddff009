package com.didi.sdk.address.util;

import android.util.Log;

/**
 * Debug log of the address SDK; the message is a format string.
 */
public class LogUtils {

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    /**
     * Also logs the stack of the given throwable, e.g. to show who called.
     */
    public static void d(String tag, Throwable tr, String format, Object... args) {
        Log.d(tag, String.format(format, args), tr);
    }
}
