// Stand-in for the Omega analytics SDK's short facade (outside code): hands on to OmegaSDK.
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.init.OmegaSDK;
import java.util.Map;

public final class Omega {
    private Omega() {
    }

    public static void trackEvent(String eventId) {
        OmegaSDK.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, String label) {
        OmegaSDK.trackEvent(eventId, label);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        OmegaSDK.trackEvent(eventId, attrs);
    }

    public static void putGlobalAttr(String key, Object value) {
        OmegaSDK.putGlobalAttr(key, value);
    }
}
