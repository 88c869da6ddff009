package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;
import android.provider.Settings;

public final class Utils {
    private Utils() {
    }

    /** The system's location switch: 0 off, 1 device only, 2 battery saving, 3 high accuracy. */
    public static int getLocationSwitchLevel(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
    }
}
