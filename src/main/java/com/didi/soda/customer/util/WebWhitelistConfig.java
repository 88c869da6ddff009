/*
 * Reads two string lists from Apollo JSON toggles: a whitelist split on semicolons and an
 * intercept blocklist split on commas. Each getter picks one of two toggle names depending on
 * AppContextHolder.isEnabled(). It then hands the toggle's JSON to parseList, which returns null
 * rather than an empty list when nothing usable is found.
 */
package com.didi.soda.customer.util;

import com.didi.hotpatch.Hack;
import com.didi.sdk.util.TextUtil;
import com.didi.soda.customer.app.AppContextHolder;
import com.didichuxing.apollo.sdk.Apollo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the web url whitelist and intercept blocklist from Apollo toggles.
 */
public class WebWhitelistConfig {
    private static final String urlParamWhitelistKey = "soda_customer_web_url_param_whitelist";
    private static final String webviewHostWhitelistKey = "webview_host_whitelist_v5";
    private static final String interceptUrlKey = "soda_customer_web_intercept_url_key";
    private static final String webInterceptUrlKey = "web_intercept_url_key";

    public WebWhitelistConfig() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static List<String> getWhitelist() {
        // true selects webviewHostWhitelistKey and false selects urlParamWhitelistKey. The
        // blocklist getter pairs webInterceptUrlKey with true in the same way.
        JSONObject json = Apollo.getJsonToggle(AppContextHolder.isEnabled() ? webviewHostWhitelistKey : urlParamWhitelistKey);
        return parseList(json, "whitelist", ";");
    }

    public static List<String> getInterceptBlocklist() {
        JSONObject json = Apollo.getJsonToggle(AppContextHolder.isEnabled() ? webInterceptUrlKey : interceptUrlKey);
        return parseList(json, "blocklist", ",");
    }

    private static List<String> parseList(JSONObject json, String key, String split) {
        if (json == null) {
            return null;
        }
        try {
            // The list sits at experiment.params.<key>. org.json's getJSONObject and getString
            // throw JSONException when a level is missing, which is caught and yields null.
            JSONObject jsonExperiment = json.getJSONObject("experiment");
            JSONObject jsonParams = jsonExperiment != null ? jsonExperiment.getJSONObject("params") : null;
            String listString = jsonParams != null ? jsonParams.getString(key) : null;
            if (!TextUtil.isEmpty(listString)) {
                // split takes a regex, but ";" and "," have no special meaning there. For example,
                // "a;b;" gives [a, b] because trailing empty strings are dropped, while "a;;b"
                // keeps an empty middle entry.
                String[] listArray = listString.split(split);

                if (listArray != null && listArray.length > 0) {
                    List<String> list = new ArrayList<>();
                    for (String item : listArray) {
                        list.add(item);
                    }
                    return list;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
