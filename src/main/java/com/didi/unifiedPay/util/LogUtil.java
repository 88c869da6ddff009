/*
 * Logging helpers. d has an empty body, so it does nothing. fi writes an info line under the
 * "car_log" logger with the caller's simple class, method, file and line.
 */
package com.didi.unifiedPay.util;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.util.TextUtil;

public class LogUtil {

    public static final boolean debug = false;
    private static String logTag = "car_log";

    public static void d(String tag, String msg) {
    }

    public static void fi(String tag, String msg) {
        Logger logger = LoggerFactory.getLogger(logTag);
        // Frame 4 is counted from the top of the current thread's trace, so adding or removing
        // calls between the caller and getCallerInfo changes which frame is reported.
        CallerInfo caller = getCallerInfo(4);
        d(tag, msg);
        logger.info("%s %s %s", caller.tag, msg, caller.location);
    }

    private static CallerInfo getCallerInfo(int index) {
        CallerInfo info = new CallerInfo();
        StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        // With a trace too short, tag becomes logTag and location stays empty. An empty class name
        // leaves both as "".
        if (stacks != null && stacks.length > index) {

            StackTraceElement calllerstack = stacks[index];
            String className = calllerstack.getClassName();

            if (!TextUtil.isEmpty(className)) {
                int pos = className.lastIndexOf(".");
                // With no '.', lastIndexOf gives -1 and the whole name is kept.
                className = className.substring(pos + 1, className.length());
                info.tag = className + "|" + calllerstack.getMethodName();
                info.location = " (" + calllerstack.getFileName() + ":" + calllerstack.getLineNumber() + ") ";
            }

        } else {
            info.tag = logTag;
        }
        return info;
    }


    private static class CallerInfo {
        private String tag = "";
        private String location = "";

        private CallerInfo() {
        }
    }
}
