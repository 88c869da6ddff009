/*
 * Static logging facade that formats printf-style messages, tags them with the calling class or
 * file and its line, and sends them to two sinks. The Android log gets every level while
 * debugEnabled is on. A Logger from LoggerFactory gets only info, warn and error, and only when an
 * Apollo toggle read at class load allows it. Each public level method funnels into log, which
 * builds caller info and the formatted text at most once and shares them between both sinks.
 */
package com.sdk.poibase;

import android.text.TextUtils;
import android.util.Log;

import com.didi.sdk.logging.Logger;
import com.didi.sdk.logging.LoggerFactory;
import com.didichuxing.apollo.sdk.Apollo;

public final class L {

    private static final Logger logger;
    /**
     * Starts from BuildConfig.SHOWLOG and can be changed at any time through setDebugEnable.
     */
    private static boolean debugEnabled;
    /**
     * Has no setter and is read only in the static block, so later changes to the Apollo toggle
     * are not seen by this class.
     */
    private static boolean apolloLogEnabled;
    private static String logTag;

    static {
        //本地logtag
        logTag = "maplog";
        logger = LoggerFactory.getLogger(logTag);

        //本地log开关
        debugEnabled = BuildConfig.SHOWLOG;

        //Apollo 开关
        apolloLogEnabled = Apollo.getToggle("map_log_enable_switcher").allow();
    }


    public static void setDebugEnable(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * The tag falls back to "" and the location to "" when the stack is too short or has no class
     * name.
     */
    private static CallerInfo getCallerInfo(final String customTag) {
        final CallerInfo info = new CallerInfo();

        final StackTraceElement[] sElements = Thread.currentThread().getStackTrace();
        if (sElements != null && sElements.length > 5) {
            // Index 5 skips the runtime's getStackTrace frames plus getCallerInfo, log and the
            // public level method. It relies on that exact call depth, so an extra wrapper layer
            // would point at the wrong frame.
            final StackTraceElement sElement = sElements[5];
            final String cName = sElement.getClassName();
            String fName = "";

            if (!TextUtils.isEmpty(cName)) {
                final String fileName = sElement.getFileName();

                if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                    // Keeps the part before the first dot, so "MapView.java" becomes "MapView".
                    // For an inner class this gives the outer file's name.
                    fName = fileName.substring(0, fileName.indexOf("."));
                }

                // With no usable file name, the tag falls back to the simple class name, so
                // "com.a.B$C" becomes "B$C".
                info.tag = TextUtils.isEmpty(fName) ? cName.substring(cName.lastIndexOf(".") + 1, cName.length()) : fName;
                info.location = " (" + sElement.getFileName() + ":" + sElement.getLineNumber() + ") ";
            }
        }

        // A custom tag overrides the derived one even when stack inspection failed; the location
        // then stays empty.
        if (!TextUtils.isEmpty(customTag)) {
            info.tag = customTag;
        }
        return info;
    }

    private static void log(final int level, final Throwable e, final String customTag, final String msg, final Object... args) {
        // Nothing is logged when the message is empty and there is no throwable.
        if (!TextUtils.isEmpty(msg) || e != null) {
            CallerInfo info = null;
            String str = null;

            if (debugEnabled) {
                info = getCallerInfo(customTag);

                // msg is used as a format string, so a literal percent sign must be written as
                // "%%".
                str = TextUtils.isEmpty(msg) ? "" : String.format(msg, args);
                final StringBuffer buffer = new StringBuffer().append(info.tag).append(" ").append(str).append(" ");
                buffer.append(info.location);

                final String line = buffer.toString();
                if (!TextUtils.isEmpty(line)) {
                    // The Android tag is always logTag; the derived tag only appears inside the
                    // line. Only warn and error pass the throwable.
                    switch (level) {
                        case Log.VERBOSE: //printLog
                            Log.v(logTag, line);
                            break;
                        case Log.DEBUG: //printLog
                            Log.d(logTag, line);
                            break;
                        case Log.INFO: //printLog
                            Log.i(logTag, line);
                            break;
                        case Log.WARN: //printLog
                            Log.w(logTag, line, e);
                            break;
                        case Log.ERROR: //printLog
                            Log.e(logTag, line, e);
                            break;
                        default:
                    }
                }
            }

            // Reuses the caller info and text already built for the Android log, so the stack walk
            // and formatting happen at most once.
            if (apolloLogEnabled) {
                if (info == null) {
                    info = getCallerInfo(customTag);
                }

                if (str == null) {
                    str = TextUtils.isEmpty(msg) ? "" : String.format(msg, args);
                }

                // Verbose and debug levels never reach this logger.
                switch (level) {
                    case Log.INFO:
                        logger.info("%s %s %s", info.tag, str, info.location);
                        break;
                    case Log.WARN:
                        if (e == null) {
                            logger.warn("%s %s %s", info.tag, str, info.location);
                        } else {
                            // With a throwable, the text is formatted first because this call form
                            // takes a finished message plus the throwable.
                            logger.warn(String.format("%s %s %s", info.tag, str, info.location), e);
                        }
                        break;
                    case Log.ERROR:
                        if (e == null) {
                            logger.error("%s %s %s", info.tag, str, info.location);
                        } else {
                            logger.error(String.format("%s %s %s", info.tag, str, info.location), e);
                        }
                        break;
                }
            }
        }
    }

    public static void v(final String customTag, final String msg, final Object... args) {
        log(Log.VERBOSE, null, customTag, msg, args);
    }

    public static void d(final String customTag, final String msg, final Object... args) {
        log(Log.DEBUG, null, customTag, msg, args);
    }

    public static void i(final String customTag, final String msg, final Object... args) {
        log(Log.INFO, null, customTag, msg, args);
    }

    public static void w(final String customTag, final String msg, final Object... args) {
        log(Log.WARN, null, customTag, msg, args);
    }


    public static void w(final String customTag, final Throwable e) {
        // A null message means only the throwable is logged, behind an empty formatted text.
        log(Log.WARN, e, customTag, null);
    }

    public static void w(final Throwable e) {
        log(Log.WARN, e, null, null);
    }


    public static void e(final String customTag, final String msg, final Object... args) {
        log(Log.ERROR, null, customTag, msg, args);
    }


    public static void e(final String customTag, final Throwable e) {
        log(Log.ERROR, e, customTag, null);
    }

    public static void e(final Throwable e) {
        log(Log.ERROR, e, null, null);
    }


    /**
     * Both fields default to "" so output never shows "null" when stack inspection finds nothing.
     */
    private static class CallerInfo {
        private String tag = "";
        private String location = "";

        private CallerInfo() {
        }
    }

}
