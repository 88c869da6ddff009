package com.didi.sdk.log;

import android.util.Log;

/**
 * The SDK's log: plain messages, or a tagged printer through t(tag) (Logger.t("tag").i("msg")).
 * t(message) on its own logs the message under the default tag.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "DidiSdk";

    private Logger() {
    }

    public static Printer t(String tag) {
        Log.d(DEFAULT_TAG, String.valueOf(tag));
        return new Printer(tag);
    }

    public static void d(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }

    public static void easylog(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    /**
     * Logs under one tag.
     */
    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag == null ? DEFAULT_TAG : tag;
        }

        public void v(String message) {
            Log.v(tag, String.valueOf(message));
        }

        public void d(String message) {
            Log.d(tag, String.valueOf(message));
        }

        public void i(String message) {
            Log.i(tag, String.valueOf(message));
        }

        public void e(String message) {
            Log.e(tag, String.valueOf(message));
        }
    }
}
