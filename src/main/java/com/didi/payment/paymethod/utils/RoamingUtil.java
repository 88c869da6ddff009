/*
 * Returns the roaming wallet host from the "host" parameter of a remote feature toggle, only when
 * AreaUtil reports the trip is outside China and the toggle allows it. Otherwise it returns the
 * empty default.
 */
package com.didi.payment.paymethod.utils;

import android.content.Context;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class RoamingUtil {

    private static final String ROAMING_WALLET_URL_TOGGLE = "app_roaming_wallet_url_toggle";

    /**
     * 获取漫游钱包host
     */
    public static String getRomaingHost(Context context) {
        String host = "";
        if (!AreaUtil.isTripInChina(context)) {
            IToggle aTrue = Apollo.getToggle(ROAMING_WALLET_URL_TOGGLE);
            // A disallowed toggle keeps the empty default, and a missing param falls back to the
            // same value.
            if (aTrue.allow()) {
                host = aTrue.getExperiment().getParam("host", "");
            }
        }
        return host;
    }
}
