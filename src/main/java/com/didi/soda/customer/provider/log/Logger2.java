/*
 * Static wrappers that fetch the logger named by the tag on each call and write the message at one
 * level. d and debug both write at debug level, and log and info both write at info level.
 */
package com.didi.soda.customer.provider.log;

import com.didi.sdk.logging.LoggerFactory;

/**
 * The app's log calls: each line goes to the logger named by its tag.
 */
public final class Logger2 {

    private Logger2() {
    }

    public static void d(String tag, String msg) {
        // Nothing is cached here: every call asks LoggerFactory for the tag's logger again.
        LoggerFactory.getLogger(tag).debug(msg);
    }

    public static void debug(String tag, String msg) {
        LoggerFactory.getLogger(tag).debug(msg);
    }

    public static void log(String tag, String msg) {
        LoggerFactory.getLogger(tag).info(msg);
    }

    public static void info(String tag, String msg) {
        LoggerFactory.getLogger(tag).info(msg);
    }

    public static void warn(String tag, String msg) {
        LoggerFactory.getLogger(tag).warn(msg);
    }

    public static void error(String tag, String msg) {
        LoggerFactory.getLogger(tag).error(msg);
    }
}
