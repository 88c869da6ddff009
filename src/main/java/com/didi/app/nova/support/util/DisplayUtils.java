/*
 * Converts dp and sp to whole pixels, rounding to the nearest: 10 dp at density 1.5 gives
 * (int)(15.0 + 0.5) = 15, and 3 dp gives (int)(4.5 + 0.5) = 5.
 */
package com.didi.app.nova.support.util;

import android.content.Context;

/**
 * Unit conversions on the display's density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
