package com.didi.util;

import android.util.Log;

import com.didi.hawaii.log.HWLog;

/**
 * The navigation SDK's line log: each line goes to logcat and the navigation log files, and to the
 * logger the host set (NaviHelper hands its error callback in here).
 */
public final class NavLog {
    private static final String TAG = "navsdk";
    private static volatile NavLogger sLogger;

    public interface NavLogger {
        void onLog(String tag, String msg);
    }

    private NavLog() {
    }

    public static void setLogger(NavLogger logger) {
        sLogger = logger;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        HWLog.i(1, tag, msg);
        NavLogger logger = sLogger;
        if (logger != null) {
            logger.onLog(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        HWLog.d(1, tag, msg);
    }

    public static void logNavEvent(String msg) {
        log("navevent", msg);
    }

    public static void setGpsPoint(String msg) {
        log("gps", msg);
    }

    public static void logCrash(Throwable e) {
        log("crash", Log.getStackTraceString(e));
    }

    public static void logCallingStack(String tag) {
        log(tag, Log.getStackTraceString(new Throwable("calling stack")));
    }
}
