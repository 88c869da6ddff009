/*
 * Sends navigation telemetry as Omega events under fixed names, usually with a small map of
 * fields. Some methods read route and position state from NavigationGlobal, and some send nothing
 * while their NaviToggles switch is off. A static cache lets other code store named string values
 * and read them back, with "0" when absent. Four outway methods share a guard on the back trace
 * id, and trackOutwayFinishDraw clears that id, so the other three stay silent until it is set
 * again.
 */
package com.didi.hawiinav.common;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.navi.api.NavigationGlobal;
import com.didi.navi.api.GpsPoint;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class NaviEventTracker {

    /**
     * Static and shared by all callers; filled by putParam, read by getParam and emptied by
     * clearParams.
     */
    private static HashMap<String, String> paramCache = new HashMap<>();

    static
    {
        if (Boolean.FALSE) {
            try
            {
                System.out.println(Hack.class);
            }
            catch (Throwable localThrowable) {}
        }
    }

    public static void trackSessionIdInvalid() {
        Omega.trackEvent("hawaii_sessionId_not_valid");
    }

    /**
     * Only the two event names tested below are handled; any other name sends nothing, and a null
     * event throws before any check.
     */
    public static void trackEtaEdaError(int eta, int eda, String event) {

        if (event.equals("hawaii_sdk_first_etaeda_error")) {
            // Starting at Float.MAX_VALUE means a zero eta skips the division and is always
            // reported.
            float firstRatio = Float.MAX_VALUE;
            if (eta != 0.0) {
                firstRatio = (float) eda / eta;
            }
            // Example: eta 100 and eda 50 give 0.5, at most 1.0, so it is reported; eda 500 gives
            // 5.0 and nothing is sent.
            if (firstRatio <= 1.0f || firstRatio >= 33.0f) {
                HashMap<String, Object> omegaMap = new HashMap<>();
                omegaMap.put("eta", String.valueOf(eta));
                omegaMap.put("eda", String.valueOf(eda));
                Omega.trackEvent("hawaii_sdk_first_etaeda_error", omegaMap);
            }

        } else if (event.equals("hawaii_sdk_nav_etaeda_error")) {
            // Here only a positive eta is divided, so a zero or negative eta is always reported.
            float ratio = Float.MAX_VALUE;
            if (eta > 0.0) {
                ratio = (float) eda / eta;
            }
            // The lower bound here is 0.01, so eta 100 and eda 50 (ratio 0.5) is not reported,
            // unlike the first-route case.
            if (ratio <= 0.01 || ratio >= 33.0f) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("eta", String.valueOf(eta));
                map.put("eda", String.valueOf(eda));
                Omega.trackEvent("hawaii_sdk_nav_etaeda_error", map);
            }
        }
    }

    public static void trackMapTriggerDisp(int type, String info) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        // Tags the event with the current route event id held by NavigationGlobal.
        String eventId = NavigationGlobal.getRouteEventId();
        omegaMap.put("EventID", eventId);
        omegaMap.put("type", String.valueOf(type));
        omegaMap.put("info", info);

        Omega.trackEvent("map_trigger_disp_sw", omegaMap);
    }

    public static void trackGpsState(Context context) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        // Exactly one of two keys is written, chosen by whether GPS or network location is on, and
        // the event is sent either way.
        if (GpsStateUtils.isLocationEnabled(context)) {
            omegaMap.put("omega_track_gps_state_open_fail", "手机的GPS已经打开，但是定位异常。");
        } else {
            omegaMap.put("omega_track_gps_state_close ", "手机的GPS没有打开，所以定位失败。");
        }
        Omega.trackEvent("omega_track_gps_state", omegaMap);
    }

    public static void trackRouteType(String type) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("hawaii_track_route_type", type);
        Omega.trackEvent("hawaii_track_route_task", omegaMap);
    }

    public static void trackGpsDelayedCount(String orderId, int count) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("count", String.valueOf(count));
        omegaMap.put("orderId", orderId);
        Omega.trackEvent("hawaii_gps_delayed_count", omegaMap);
    }

    public static void putParam(String param, String value) {
        paramCache.put(param, value);
    }

    public static void trackNaviVoice(String eventId, String tts, int type) {
        // Sends nothing unless the voice upload toggle allows it; the toggle is read on each call.
        if (!NaviToggles.isVoiceUploadEnabled()) {
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("EventID", eventId);
        omegaMap.put("TTS", tts);
        // Type goes into the map as an Integer, while the other numeric fields in this class are
        // sent as strings.
        omegaMap.put("type", type);
        Omega.trackEvent("map_send_navi_voice_sw", omegaMap);
    }

    // orderid type datatime main_route_id option_route_id1 option_route_id2
    // click_route_times click_bubble_times click_banner_times
    public static void trackMultiRouteChanged(String orderid, String type, String datatime,
                                              String mainRouteID, String option_route_id1,
                                              String option_route_id2, String
                                                      click_route_times, String click_bubble_times,
                                              String click_banner_times) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("orderid", orderid);
        omegaMap.put("type", type);
        omegaMap.put("datatime", datatime);
        omegaMap.put("main_route_id", mainRouteID);
        omegaMap.put("option_route_id1", option_route_id1);
        omegaMap.put("option_route_id2", option_route_id2);
        omegaMap.put("click_route_times", click_route_times);
        omegaMap.put("click_bubble_times", click_bubble_times);
        omegaMap.put("click_banner_times", click_banner_times);
        Omega.trackEvent("multiroute_changed_event_counts", omegaMap);
    }

    public static void trackRainbowHeartRateError() {
        Omega.trackEvent("hawaii_ios_rainbow_heartRate_error");
    }

    public static void trackNavStartFail(String message) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("message", message);
        Omega.trackEvent("nav_start_fail", omegaMap);
    }

    public static void trackOutwayCorrection() {
        Omega.trackEvent("hawaii_sdk_nav_outway_correction");
    }

    public static void trackOutwaySuccess(String traceId) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("route_id", traceId);
        // Turns the car position from integer E6 units into degrees, so a latitudeE6 of 39900000
        // becomes 39.9.
        omegaMap.put("curpoint", NavigationGlobal.getCarPos().getLatitudeE6() / 1E6 + "," +
                NavigationGlobal.getCarPos().getLongitudeE6() / 1E6);
        omegaMap.put("last_gps_time", String.valueOf(NavigationGlobal.lastUpdateTime));
        omegaMap.put("phone_time", String.valueOf(System.currentTimeMillis()));
        Omega.trackEvent("hawaii_routesearch_outway_success", omegaMap);
    }

    public static void trackOutwayStart() {
        GpsPoint gpsPoint = NavigationGlobal.getRealPos();
        // Skips the report when there is no back trace id or no real position, so no event goes
        // out with missing data.
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId()
                .length() == 0 || gpsPoint == null) {
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("tracd_id", NavigationGlobal.getTraceId());
        omegaMap.put("gps_info", gpsPoint.toLatLngString());
        omegaMap.put("session_id", NavigationGlobal.getSessionId());
        omegaMap.put("match_type", String.valueOf(NavigationGlobal.getOutwayType()));
        Omega.trackEvent("hawaii_navi_outway_start", omegaMap);
    }

    public static void trackTts(String tts) {
        // Gated by the TTS play toggle, read on each call.
        if (!NaviToggles.isTtsPlayEnabled()) {
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("tts", tts);
        Omega.trackEvent("hawaii_navi_play_tts", omegaMap);
    }

    public static void trackOutwaySendToServer() {
        GpsPoint gpsPoint = NavigationGlobal.getRealPos();
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId()
                .length() == 0 || gpsPoint == null) {
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("tracd_id", NavigationGlobal.getTraceId());
        omegaMap.put("gps_info", gpsPoint.toLatLngString());
        omegaMap.put("session_id", NavigationGlobal.getSessionId());

        Omega.trackEvent("hawaii_navi_outway_send_to_server", omegaMap);
    }

    public static void trackLinePointsUpdated(String str) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("test", str);
        Omega.trackEvent("boHasUpdateLinePoints", m);
    }

    /**
     * A missing key or one stored as null yields "0", so callers can't tell an unset parameter
     * from one stored as "0".
     */
    public static String getParam(String param) {
        String value = paramCache.get(param);
        if (value == null) {
            value = "0";
        }
        return value;
    }

    public static void trackOutwayGetDataFromServer() {
        GpsPoint gpsPoint = NavigationGlobal.getRealPos();
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId()
                .length() == 0 || gpsPoint == null) {
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        // This report and the finish-draw report send the back trace id under tracd_id, while the
        // start and send-to-server reports send the trace id.
        omegaMap.put("tracd_id", NavigationGlobal.getBackTraceId());
        omegaMap.put("gps_info", gpsPoint.toLatLngString());
        omegaMap.put("session_id", NavigationGlobal.getSessionId());

        Omega.trackEvent("hawaii_navi_outway_getdata_from_server", omegaMap);
    }

    public static void trackOutwayFinishDraw() {
        GpsPoint gpsPoint = NavigationGlobal.getRealPos();
        if (NavigationGlobal.getBackTraceId() == null || NavigationGlobal.getBackTraceId()
                .length() == 0 || gpsPoint == null) {
            // Clearing the back trace id on both paths closes the outway sequence; later outway
            // reports return early until a new id is set.
            NavigationGlobal.setBackTraceId("");
            return;
        }
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("tracd_id", NavigationGlobal.getBackTraceId());
        omegaMap.put("gps_info", gpsPoint.toLatLngString());
        omegaMap.put("session_id", NavigationGlobal.getSessionId());

        Omega.trackEvent("hawaii_navi_outway_finish_draw_route", omegaMap);
        NavigationGlobal.setBackTraceId("");
    }

    public static void trackNavException(String message) {
        HashMap<String, Object> omegaMap = new HashMap<>();
        omegaMap.put("message", message);
        Omega.trackEvent("nav_exception_debug", omegaMap);
    }

    /**
     * Empties the shared cache, after which every getParam returns "0".
     */
    public static void clearParams() {
        paramCache.clear();
    }
}
