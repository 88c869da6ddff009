package com.didi.hawaii.log;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/**
 * The navigation SDK's log: each line goes to logcat and to the navigation log files. The level
 * argument is the caller's channel number and is written with the line.
 */
public final class HWLog {
    private static final String TAG = "hawaii";
    private static volatile int jniLogControl = 0;

    private HWLog() {
    }

    public static void i(int level, String tag, String msg) {
        Log.i(tag == null ? TAG : tag, String.valueOf(msg));
        HWNavLogger.log("I/" + level + "/" + tag + ": " + msg);
    }

    public static void i(int level, String tag, String[] msgs) {
        i(level, tag, msgs == null ? null : TextUtils.join(" ", msgs));
    }

    public static void d(int level, String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
        HWNavLogger.log("D/" + level + "/" + tag + ": " + msg);
    }

    public static void e(int level, String tag, String msg) {
        Log.e(tag == null ? TAG : tag, String.valueOf(msg));
        HWNavLogger.log("E/" + level + "/" + tag + ": " + msg);
    }

    /** Binary records are written as Base64. */
    public static void binary_i(byte type, byte[] data) {
        if (data != null) {
            HWNavLogger.log("B/" + type + ": " + Base64.encodeToString(data, Base64.NO_WRAP));
        }
    }

    /** The log level handed to the native engines. */
    public static int getJniLogControl() {
        return jniLogControl;
    }

    public static boolean jniLogOpen() {
        return jniLogControl > 0;
    }
}
