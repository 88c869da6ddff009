/*
 * Static helpers that pass a tag and a message straight to android.util.Log at info or debug
 * level.
 */
package com.didi.sdk.payment.util;

import android.util.Log;

import com.didi.hotpatch.Hack;

public class LogUtil {

    public LogUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}


}
