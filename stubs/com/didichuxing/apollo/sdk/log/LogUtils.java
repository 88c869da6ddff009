// Stand-in for the Apollo toggle SDK's logger (outside code).
package com.didichuxing.apollo.sdk.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "apollo";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
