/*
 * Stand-in for the global pay SDK's enterprise-payment page
 * (com.didi.sdk.global.enterprise.activity.EnterprisePaymentActivity): the enterprise sign-up service isn't here,
 * so no page opens (see EnterpriseUtil: never signed).
 */
package com.didi.sdk.global.enterprise.activity;

import android.app.Activity;

public class EnterprisePaymentActivity {

    public static void launch(Activity activity, int requestCode) {
    }
}
