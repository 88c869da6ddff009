/*
 * Sends debug and error messages to the Android log under one shared tag.
 */
package com.didi.didipay.pay.util;

import android.util.Log;

public class DidipayLog {
    public final static String TAG = "didipay_log";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String error) {
        Log.e(TAG, error);
    }
}
