// Stand-in for the maker's common Android SDK: runs work on the main thread.
package com.didi.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class UiThreadHandler {
    private static Handler handler;

    private static synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean post(Runnable r) {
        return handler().post(r);
    }
}
