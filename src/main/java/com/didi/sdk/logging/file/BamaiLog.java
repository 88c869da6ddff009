/*
 * Thin static wrappers that send debug, info and error text to Android logcat under one fixed tag.
 */
package com.didi.sdk.logging.file;

import android.util.Log;

public class BamaiLog {
    private static final String TAG = "foundation_logging";

    public static void d(String msg){
        Log.d(TAG, msg);
    }

    public static void i(String msg){
        Log.i(TAG, msg);
    }

    public static void e(String msg){
        Log.e(TAG, msg);
    }
}
