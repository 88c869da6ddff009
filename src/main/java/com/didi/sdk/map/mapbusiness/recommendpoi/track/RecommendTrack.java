/*
 * Static Omega event senders, one for each step of a recommended-departure request; each builds
 * its own parameter map, or sends the bare event name when there is nothing to add.
 */
package com.didi.sdk.map.mapbusiness.recommendpoi.track;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;

/**
 * Omega events of the recommended-departure request: sent, answered, handed to the listener or
 * dropped (with the reason and a code).
 */
public class RecommendTrack {

    public static void trackSendError(boolean paramNull, boolean listenerNull) {
        HashMap<String, Object> params = new HashMap<>();
        // The booleans go out as 1 or 0, so both null checks can be read from one event.
        params.put("param_null", paramNull ? 1 : 0);
        params.put("listener_null", listenerNull ? 1 : 0);
        OmegaSDK.trackEvent("map_recommend_send_error", params);
    }

    public static void trackSendRequire() {
        OmegaSDK.trackEvent("map_recommend_send");
    }

    public static void trackDebugKey(String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("device_id", deviceId);
        OmegaSDK.trackEvent("map_recommend_debug", params);
    }

    public static void trackRequireSuccess() {
        OmegaSDK.trackEvent("map_recommend_require_success");
    }

    /**
     * The failure reason is sent as plain text.
     */
    public static void trackRequireFail(String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        OmegaSDK.trackEvent("map_recommend_require_fail", params);
    }

    /**
     * Product id and pushtop are sent as given, under the lowercase keys productid and pushtop.
     */
    public static void trackReceive(int productId, int pushtop) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productid", productId);
        params.put("pushtop", pushtop);
        OmegaSDK.trackEvent("map_recommend_receive", params);
    }

    public static void trackReceiveCall() {
        OmegaSDK.trackEvent("map_recommend_receive_call");
    }

    /**
     * Pairs a text reason with a numeric code; neither is checked, so a null reason is sent as it
     * is.
     */
    public static void trackReceiveError(String reason, int code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("reason", reason);
        params.put("code", code);
        OmegaSDK.trackEvent("map_recommend_receive_error", params);
    }
}
