/*
 * Formats millisecond timestamps with a SimpleDateFormat and remembers the last result. Repeated
 * calls for the same instant return the cached string without formatting again.
 */
package com.didi.sdk.logging.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formatter with format string caching.
 */
public class CachingDateFormatter {
    private final SimpleDateFormat sdf;

    private long lastTime;
    private String cachedStr;


    public CachingDateFormatter(String pattern, Locale locale) {
        lastTime = -1;
        cachedStr = null;

        sdf = new SimpleDateFormat(pattern, locale);
    }

    public CachingDateFormatter(String pattern) {
        this(pattern, Locale.getDefault());
    }

    final public String format(long now) {
        synchronized (this) {
            // Only an exact millisecond match hits the cache. format(1000) twice formats once,
            // while format(1001) formats again. The lock guards both the cache and the
            // SimpleDateFormat, which is not thread-safe.
            if (now != lastTime) {
                lastTime = now;
                cachedStr = sdf.format(new Date(now));
            }
            return cachedStr;
        }
    }

    public void setTimeZone(TimeZone tz) {
        sdf.setTimeZone(tz);
    }
}
