package com.didi.sdk.logging.file;

import java.util.Calendar;
import java.util.Date;

/**
 * Day arithmetic for the daily log files.
 */
public class RollingCalendar {

    /**
     * The same time of day, {@code days} days away (negative for earlier days).
     */
    public Date getRelativeDate(Date now, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * The start of the day after {@code now}.
     */
    public long getNextTriggeringMillis(Date now) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
