package com.didi.unifylogin.utils;

import android.util.Log;

/**
 * Stand-in for the new login kit's log.
 */
public class LoginLog {
    public static void write(String msg) {
        Log.i("OneLogin", msg);
    }
}
