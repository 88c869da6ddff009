/*
 * Each catch-log step (task query, slice upload, file-tree upload and the whole upload) builds a
 * parameter map and sends it to OmegaSDK.trackEvent under its own fixed event name. All four start
 * from the same success flag and network type. The three steps that get a server response add its
 * status code and message when that response is present.
 */
package com.didi.sdk.logging;

import com.didi.sdk.logging.file.catchlog.BamaiHttp.BamaiResponse;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the outcome of each catch-log request as a tracking event.
 */
public final class OmegaUtil {

    private OmegaUtil() {
    }

    private static Map<String, Object> result(boolean success, String networkType) {
        Map<String, Object> map = new HashMap<>();
        // Inverted against the boolean: 0 means success and 1 means failure.
        map.put("isSuc", success ? 0 : 1);
        map.put("networkType", networkType);
        return map;
    }

    private static void putResponse(Map<String, Object> map, BamaiResponse response) {
        // A null response, for example when no reply arrived, leaves statusCode and msg out of the
        // event.
        if (response != null) {
            map.put("statusCode", response.getStatusCode());
            map.put("msg", response.getMessage());
        }
    }

    public static void queryCatchTaskOmega(boolean success, String networkType, BamaiResponse response) {
        Map<String, Object> map = result(success, networkType);
        putResponse(map, response);
        OmegaSDK.trackEvent("tone_p_x_catchdata_query_result", map);
    }

    public static void uploadSliceOmega(boolean success, String networkType, int catchType, int sliceId,
                                        long sliceLength, String taskId, BamaiResponse response) {
        Map<String, Object> map = result(success, networkType);
        map.put("catchType", catchType);
        map.put("sliceid", sliceId);
        map.put("sliceLength", sliceLength);
        map.put("taskID", taskId);
        putResponse(map, response);
        OmegaSDK.trackEvent("tone_p_x_catchdata_slice_upload_result", map);
    }

    public static void uploadFileTreeOmega(boolean success, String networkType, String taskId, BamaiResponse response) {
        Map<String, Object> map = result(success, networkType);
        map.put("taskID", taskId);
        putResponse(map, response);
        OmegaSDK.trackEvent("tone_p_x_catchdata_tree_upload_result", map);
    }

    public static void uploadTotalOmega(boolean success, String networkType, String taskId, String failMessage) {
        Map<String, Object> map = result(success, networkType);
        map.put("taskID", taskId);
        // The failure message is recorded only on failure. On success, msg is left out even when a
        // message is given.
        if (!success) {
            map.put("msg", failMessage);
        }
        OmegaSDK.trackEvent("tone_p_x_catchdata_upload_result", map);
    }
}
