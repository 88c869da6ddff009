/*
 * Sends log text to the PushLogger installed through setPushLogger; when none is set, it writes
 * the text to Android's log at info level under the tag TPush.
 */
package com.didi.push.utils;

import android.util.Log;

import com.didi.push.IPushManger;

public class PushLog {

    private static IPushManger.PushLogger logger;


    public static void setPushLogger(IPushManger.PushLogger logger) {
        PushLog.logger = logger;
    }

    public static void log(String log) {
        if (logger != null)
            logger.logger(log);
        else
            log("TPush", log);
    }

    public static void log(String tag, String msg) {
        writeLog(tag, msg);

    }

    private static void writeLog(String tag, String msg) {
        Log.i(tag, msg);
    }


}
