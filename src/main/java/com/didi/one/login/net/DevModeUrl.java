package com.didi.one.login.net;

import android.content.Context;

/**
 * The common server URL a tester set for the debug environment (shared preference
 * "one_login_dev" / "common_api_url"); null when none is set.
 */
public class DevModeUrl {
    public static String getCommonApiUrl(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("one_login_dev", Context.MODE_PRIVATE).getString("common_api_url", null);
    }
}
