package com.didi.soda.customer.widget.countdown;

import java.util.Locale;

/**
 * Writes a remaining time into a pattern of dd, HH, mm and ss fields, two digits each; the largest
 * field in the pattern carries the whole rest, so "mm:ss" shows 2 hours as "120:00".
 */
final class CountDownFormatter {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private CountDownFormatter() {
    }

    static String format(long millis, String format) {
        long rest = Math.max(0, millis);
        String result = format;
        long[] units = {DAY, HOUR, MINUTE, SECOND};
        String[] fields = {"dd", "HH", "mm", "ss"};
        for (int i = 0; i < units.length; i++) {
            if (result.contains(fields[i])) {
                long value = rest / units[i];
                rest -= value * units[i];
                result = result.replace(fields[i], String.format(Locale.US, "%02d", value));
            }
        }
        return result;
    }
}
