/*
 * Stand-in for the global pay SDK's PayPal pages (com.didi.sdk.global.paypal.activity.PayPalRouter): PayPal isn't
 * here, so no PayPal account is added or shown and no page opens.
 */
package com.didi.sdk.global.paypal.activity;

import android.app.Activity;

public class PayPalRouter {

    public static void launchAddPayPalActivity(Activity activity, int requestCode, boolean fromList) {
    }

    public static void launchPayPalDetailActivity(Activity activity, int requestCode) {
    }
}
