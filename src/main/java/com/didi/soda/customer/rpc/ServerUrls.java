/*
 * Holds fixed server endpoints and the push host. getBaseUrl and getPushHost return a non-empty
 * debug override when DebugConfig is enabled, and the online values otherwise. The other getters
 * return their constants.
 */
package com.didi.soda.customer.rpc;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.debug.DebugConfig;

public class ServerUrls {

    public static final String LOCAL_BASE_URL = "http://203.0.113.10:8097";
    public static final String DEV_BASE_URL = "http://staging.sandbox.example:8097";
    public static final String PRE_BASE_URL = "http://preview.api.shop.example/";
    public static final String ONLINE_BASE_URL = "https://api.shop.example";
    public static final String POI_URL = "https://places.corp.example";
    public static final String COMMON_URL = "https://shared.ride.example";
    public static final String MSG_GATEWAY_URL = "https://messages.corp.example";
    public static final String PUSH_HOST = "push.shop.example";
    public static final String PUSH_LOCAL_HOST = "203.0.113.20";

    public static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";

    public ServerUrls() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * By default only ONLINE_BASE_URL is returned. The local, dev and pre constants are never
     * chosen here.
     */
    public static String getBaseUrl() {
        if (DebugConfig.enabled) {
            String overrideBaseUrl = DebugConfig.getOverrideBaseUrl();
            // A null or empty override falls through to the default.
            if (!TextUtils.isEmpty(overrideBaseUrl)) {
                return overrideBaseUrl;
            }
        }
        return ONLINE_BASE_URL;
    }

    public static String getPoiUrl() {
        return POI_URL;
    }

    public static String getCommonUrl() {
        return COMMON_URL;
    }

    public static String getMsgGatewayUrl() {
        return MSG_GATEWAY_URL;
    }

    /**
     * Follows the same override rule as getBaseUrl, but falls back to PUSH_HOST.
     */
    public static String getPushHost() {
        if (DebugConfig.enabled) {
            String overridePushHost = DebugConfig.getOverridePushHost();
            if (!TextUtils.isEmpty(overridePushHost)) {
                return overridePushHost;
            }
        }
        return PUSH_HOST;
    }
}
