package com.didi.sdk.payment.util;

import android.content.Context;

/**
 * Small helpers of the pay screens.
 */
public class PayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
