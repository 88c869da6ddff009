/*
 * Routes SDK log lines to a sink set through setLog, and falls back to Android's debug log while
 * none is set. The sink is one static field shared by all callers, so the last setLog wins.
 */
package com.didi.upgrade.sdk;

import com.didi.hotpatch.Hack;

public class Logger {

    private static Log log;

    public Logger() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void setLog(Log log) {
        Logger.log = log;
    }

    public static void logger(String tag, String msg) {
        if (log != null) {
            log.log(tag, msg);
        } else {
            android.util.Log.d(tag, msg);
        }
    }

    public interface Log {
        void log(String tag, String msg);
    }

}
