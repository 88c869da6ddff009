// Stand-in for the Omega analytics SDK (outside code, an analytics upload service): events are kept in memory in
// the order they are tracked, with their attributes; nothing is uploaded.
package com.didichuxing.omega.sdk.init;

import android.content.Context;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OmegaSDK {
    private static final List<Map<String, Object>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    private static final Map<String, Object> GLOBAL = Collections.synchronizedMap(new HashMap<String, Object>());
    private static Context context;
    private static OmegaConfig.IGetPhone getPhone;
    private static OmegaConfig.IGetUid getUid;

    private OmegaSDK() {
    }

    public static void init(Context ctx) {
        if (ctx != null && context == null) {
            context = ctx.getApplicationContext();
        }
    }

    public static void setAppVersion(String version) {
        GLOBAL.put("app_version", version);
    }

    public static void setChannel(String channel) {
        GLOBAL.put("channel", channel);
    }

    public static void setGetPhone(OmegaConfig.IGetPhone phone) {
        getPhone = phone;
    }

    public static void setGetUid(OmegaConfig.IGetUid uid) {
        getUid = uid;
    }

    public static void putGlobalAttr(String key, Object value) {
        GLOBAL.put(key, value);
    }

    public static void trackEvent(String eventId) {
        trackEvent(eventId, null, null);
    }

    public static void trackEvent(String eventId, String label) {
        trackEvent(eventId, label, null);
    }

    public static void trackEvent(String eventId, Map<String, ?> attrs) {
        trackEvent(eventId, null, attrs);
    }

    public static void trackEvent(String eventId, String label, Map<String, ?> attrs) {
        Map<String, Object> event = new HashMap<String, Object>(GLOBAL);
        if (attrs != null) {
            event.putAll(attrs);
        }
        event.put("event_id", eventId);
        if (label != null) {
            event.put("event_label", label);
        }
        if (getUid != null) {
            event.put("uid", getUid.getDidiPassengerUid());
        }
        if (getPhone != null) {
            event.put("phone", getPhone.getPhone());
        }
        EVENTS.add(event);
    }

    public static void trackError(String module, String errorName, String errorType, String errorMsg, Map<String, ?> attrs) {
        Map<String, Object> map = new HashMap<String, Object>();
        if (attrs != null) {
            map.putAll(attrs);
        }
        map.put("module", module);
        map.put("error_type", errorType);
        map.put("error_msg", errorMsg);
        trackEvent(errorName, map);
    }

    public static void trackHttpTransactionEvent(Map<String, ?> attrs) {
        trackEvent("omg_http_transaction", attrs);
    }

    /** The events tracked so far, oldest first. */
    public static List<Map<String, Object>> getTrackedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<Map<String, Object>>(EVENTS);
        }
    }
}
