package com.didi.map.common;

import com.didi.map.outer.model.LatLng;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Whether the map shows its night style: set by hand, or, with auto switch on, from the local
 * solar time at the last location (night from 19:00 to 6:00).
 */
public final class DayNight {
    private static boolean autoSwitch = true;
    private static boolean night;

    private DayNight() {
    }

    public static synchronized boolean isNight() {
        return night;
    }

    public static synchronized void setAutoSwitch(boolean auto, boolean isNight) {
        autoSwitch = auto;
        if (!auto) {
            night = isNight;
        }
    }

    /** Returns whether the night state changed. */
    public static synchronized boolean updateLoc(LatLng loc) {
        if (!autoSwitch || loc == null) {
            return false;
        }
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        double hour = utc.get(Calendar.HOUR_OF_DAY) + utc.get(Calendar.MINUTE) / 60.0 + loc.longitude / 15.0;
        hour = (hour % 24 + 24) % 24;
        boolean nowNight = hour >= 19 || hour < 6;
        boolean changed = nowNight != night;
        night = nowNight;
        return changed;
    }
}
