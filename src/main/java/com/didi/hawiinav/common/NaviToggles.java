/*
 * Exposes remote feature toggles and experiment parameters read through Apollo. Each boolean
 * method asks Apollo for its named toggle on every call and returns whether it is allowed, while
 * the numeric getters return an experiment parameter when the toggle is on and a fixed default
 * otherwise. Only getGpsDelayTime keeps a result, in the package-visible cachedGpsDelay field, so
 * its first call fixes the value for later calls.
 */
package com.didi.hawiinav.common;

import com.didi.hotpatch.Hack;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public final class NaviToggles {

    /**
     * Integer.MAX_VALUE means not yet read; any other value is returned as is by getGpsDelayTime.
     */
    static int cachedGpsDelay = Integer.MAX_VALUE;

    /**
     * Private so the class holds only static methods and cannot be instantiated from other
     * classes.
     */
    private NaviToggles() {
        if(Boolean.FALSE)
        {
            try{
                System.out.println(Hack.class);
            }catch (Throwable localThrowable){}
        }
    }

    /**
     * flag hawaii_simulated_navi_config
     */

    public static int getAccLimit(int defAccLimit) {
        // The caller's default is returned when the toggle is off and is also passed to getParam
        // as its fallback.
        IToggle iToggle = Apollo.getToggle("hawaii_simulated_navi_config");
        if (iToggle.allow()) {
            int accLimit = iToggle.getExperiment().getParam(
                    "android_acc_limit", defAccLimit);
            return accLimit;
        }
        return defAccLimit;
    }

    /**
     * flag apollo_delayed_analysis
     */

    public static int getDelayedAnalysisParam(String param) {
        IToggle toggle = Apollo.getToggle("apollo_delayed_analysis");
        // Returns -1 when the toggle is off, and -1 is also the fallback given to getParam for the
        // named parameter.
        return toggle.allow() ? toggle.getExperiment().getParam(param, -1) : -1;
    }

    /**
     * flag didimap_android_hwi_navi_navwap_nosingle
     */
    public static boolean isNavwapNoSingleDisabled() {
        // Inverted: returns true when the toggle is not allowed.
        return !Apollo.getToggle("didimap_android_hwi_navi_navwap_nosingle").allow();
    }

    /**
     * flag hawaii_android_navi_play_tts
     */

    public static boolean isTtsPlayEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_play_tts");
        return toggle.allow();
    }

    /**
     * flag apollo_share_car_use_mm
     */

    public static boolean isShareCarMmEnabled() {
        IToggle toggle = Apollo.getToggle("apollo_share_car_use_mm");
        return toggle.allow();
    }

    /**
     * flag didi_nav_voice_upload
     */

    public static boolean isVoiceUploadEnabled() {
        IToggle toggle = Apollo.getToggle("didi_nav_voice_upload");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_parallel_road
     */

    public static boolean isParallelRoadEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_parallel_road");
        return toggle.allow();
    }

    /**
     * flag hawaii_android_log_state
     */

    public static boolean isLogStateEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_log_state");
        return toggle.allow();
    }

    /**
     * flag hawaii_android_use_internal_gps
     */

    public static boolean isInternalGpsEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_use_internal_gps");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_mm_for_fishbone
     */

    public static boolean isFishboneMmEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_mm_for_fishbone");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_for_mm_match_radius
     */
    public static boolean isMmMatchRadiusEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_for_mm_match_radius");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_multi_route
     */
    public static boolean isMultiRouteEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_multi_route");
        return toggle.allow();
    }

    /**
     * flag hawaii_android_navi_dynamic_route
     */
    public static boolean isDynamicRouteEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_dynamic_route");
        return toggle.allow();
    }

    /**
     * flag hawaii_android_traffic_event
     */
    public static boolean isTrafficEventEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_traffic_event");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_gps_delay
     */
    public static boolean isGpsDelayEnabled() {
        // Shares its toggle with getGpsDelayTime and getGpsDeltaTime, but this check is read live
        // on each call while the delay time is cached.
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_gps_delay");
        return toggle.allow();
    }

    /**
     * flag hawaii_tunnel_simulator_debug
     */
    public static boolean isTunnelSimulatorDebugEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_tunnel_simulator_debug");
        return toggle.allow();
    }


    /**
     * flag hawaii_android_navi_fix_dis
     */
    public static boolean isFixDisEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_fix_dis");
        return toggle.allow();
    }


    // read once and cached; Integer.MAX_VALUE - 1 marks the toggle as off
    public static int getGpsDelayTime() {
        // After the first call this returns without asking Apollo, so a toggle change is not seen
        // until cachedGpsDelay is set back to Integer.MAX_VALUE.
        if (cachedGpsDelay != Integer.MAX_VALUE) {
            return cachedGpsDelay;
        }
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_gps_delay");
        if (toggle.allow()) {
            // The 2 is the fallback for delay_time; whatever comes back here is cached for later
            // calls.
            cachedGpsDelay = toggle.getExperiment().getParam("delay_time", 2);
        } else {
            cachedGpsDelay = Integer.MAX_VALUE - 1;
        }
        return cachedGpsDelay;
    }

    /**
     * Unlike the delay time, this is read on every call; 2000 is used both when the toggle is off
     * and as the delta_time fallback.
     */
    public static long getGpsDeltaTime() {
        IToggle toggle = Apollo.getToggle("hawaii_android_navi_gps_delay");
        if (toggle.allow()) {
            return toggle.getExperiment().getParam("delta_time", 2000L);
        }
        return 2000L;
    }

    /**
     * flag hawaii_android_write_pb_log
     */
    public static boolean isPbLogEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_write_pb_log");
        return toggle.allow();
    }

    public static int getWayoutRequestTimeout() {
        IToggle iToggle = Apollo.getToggle("IS_DOING_WAYOUT_REQUEST_TIMEOUT");
        // 2000 is returned when the toggle is off and is also the time_out fallback.
        return iToggle.allow() ? iToggle.getExperiment().getParam("time_out", 2000) : 2000;
    }

    /**
     * flag hawaii_android_debug_state
     */
    public static boolean isDebugEnabled() {
        IToggle toggle = Apollo.getToggle("hawaii_android_debug_state");
        return toggle.allow();
    }
}
