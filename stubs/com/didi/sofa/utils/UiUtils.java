package com.didi.sofa.utils;

import android.content.Context;

/**
 * Stand-in for the sofa utils UiUtils: density conversions.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
