package com.telvevan.common.tracesdk;

import android.util.Log;

/** The trace SDK's log lines. */
final class LogHelper {
    private static final String TAG = "TraceSDK";

    private LogHelper() {
    }

    static void log(String msg) {
        Log.d(TAG, msg);
    }
}
