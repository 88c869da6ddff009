/*
 * Returns a host for the wallet pages, read from the "host" parameter of the
 * app_roaming_wallet_url_toggle toggle's experiment. The toggle is read only when
 * AreaUtil.isTripInChina reports the trip is outside China.
 */
package com.didi.sdk.payment.util;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

/**
 * 行程不在国内时，从开关配置中读取钱包页面使用的 host
 */
public class RoamingUtil {

    private static final String TOGGLE_NAME="app_roaming_wallet_url_toggle";

    public RoamingUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String getRomaingHost(Context context){
        String host = "";
        if (!AreaUtil.isTripInChina(context)) {
            IToggle appRoamingToggle = Apollo.getToggle(TOGGLE_NAME);
            // The empty string is returned when the trip is in China, when the toggle is off, or
            // when the experiment has no "host" parameter.
            if (appRoamingToggle.allow()) {
                host = appRoamingToggle.getExperiment().getParam("host", "");
            }
        }
        return host;
    }

}
