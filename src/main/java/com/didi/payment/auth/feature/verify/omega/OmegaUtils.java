/*
 * Sends analytics events to OmegaSDK and tags each one with a source value taken from the
 * ProjectName. The shorter overloads supply an empty map and ProjectName.DIDI, and then call the
 * three-argument form.
 */
package com.didi.payment.auth.feature.verify.omega;

import android.text.TextUtils;

import com.didi.payment.auth.open.feature.param.ProjectName;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

public class OmegaUtils {

    public OmegaUtils() {

    }

    public static void event(String eventId) {
        event(eventId, new HashMap<String, Object>());
    }

    public static void event(String eventId, Map<String, Object> map) {
        event(ProjectName.DIDI, eventId, map);
    }

    /**
     * Writes into the caller's map, so the map must be mutable; if the project has no mapped
     * source, the key is left unset.
     */
    public static void event(ProjectName projectName, String eventId, Map<String, Object> map) {
        String sourceName = getSourceName(projectName);
        if (!TextUtils.isEmpty(sourceName)) {
            map.put(OmegaConstant.EventKey.SOURCE, sourceName);
        }
        OmegaSDK.trackEvent(eventId, map);
    }

    /**
     * Returns null for any value other than DIDI or SODA; a null projectName makes the enum switch
     * throw.
     */
    private static String getSourceName(ProjectName projectName) {
        String sourceName = null;

        switch (projectName) {
            case DIDI:
                sourceName = OmegaConstant.EventValue.DIDI;
                break;
            case SODA:
                sourceName = OmegaConstant.EventValue.SODA;
                break;
            default:
                break;
        }

        return sourceName;
    }
}
