/*
 * Static helpers that read system settings and clocks and check fixes. None keep state apart from
 * the gpsMocked flag that setIsGpsMocked writes.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

public final class Utils {
    private static volatile boolean gpsMocked;

    private Utils() {
    }

    /** The system's location switch: 0 off, 1 device only, 2 battery saving, 3 high accuracy. */
    public static int getLocationSwitchLevel(Context context) {
        // Gives LOCATION_MODE_OFF (0) when the setting is absent.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }

    /** Milliseconds since boot, sleep included. */
    static long getTimeBoot() {
        // Monotonic, so intervals stay correct when the wall clock is changed.
        return SystemClock.elapsedRealtime();
    }

    static boolean hasGpsProvider(LocationManager locationManager) {
        // Checks all providers, enabled or not, so a disabled GPS still counts.
        return locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
    }

    /** A fix with coordinates on the globe and not the empty (0, 0). */
    static boolean locCorrect(Location location) {
        if (location == null) {
            return false;
        }
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // For example, (0, 0) fails as the empty point, latitude 91 fails the range check, and
        // (39.9, 116.4) passes.
        return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 && (lat != 0 || lon != 0);
    }

    static boolean isMockLocation(Location location) {
        return location != null && location.isFromMockProvider();
    }

    static void setIsGpsMocked(boolean mocked) {
        gpsMocked = mocked;
    }

    /** The developer setting that allows mock locations. */
    static boolean isMockSettingsOn(Context context) {
        if (context == null) {
            return false;
        }
        String value = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        // Any value other than null or "0" counts as on.
        return value != null && !"0".equals(value);
    }
}
