/*
 * Formats the current time or a given time with a new SimpleDateFormat on each call, so no
 * formatter instance is shared between threads. The two plain-date methods use the same pattern
 * and differ only in locale.
 */
package com.selvatra.sofalogger.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for log file names ("yyyy-MM-dd") and log lines ("yyyy-MM-dd HH:mm:ss.SSS").
 */
public final class TimeUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_MS = "yyyy-MM-dd HH:mm:ss.SSS";

    private TimeUtil() {
    }

    public static String getDate() {
        return new SimpleDateFormat(DATE, Locale.getDefault()).format(new Date());
    }

    public static String getDateMS() {
        return getDateMS(System.currentTimeMillis());
    }

    /**
     * time is in milliseconds since the epoch, as System.currentTimeMillis gives it.
     */
    public static String getDateMS(long time) {
        return new SimpleDateFormat(DATE_MS, Locale.getDefault()).format(new Date(time));
    }

    public static String getDateEN() {
        return getDateEN(new Date());
    }

    /**
     * The English locale makes the text independent of the device's locale.
     */
    public static String getDateEN(Date date) {
        return new SimpleDateFormat(DATE, Locale.ENGLISH).format(date);
    }
}
