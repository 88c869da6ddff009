/*
 * Stand-in for the upgrade SDK's toggle request (com.didichuxing.upgrade.request.CubeRequester): asks the upgrade
 * server's "/upgrade/cube" whether upgrade checks are on and how long (seconds) to wait between them; answer
 * {err_no, err_msg, data:{update, interval}}. A switched-off toggle or err_no != 0 is a failure with that code.
 */
package com.didichuxing.upgrade.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CubeRequester {

    /** Code of a failure because the server switched upgrade checks off. */
    public static final int ERROR_TOGGLE_OFF = -3;

    public interface CubeCallback {
        void onSuccess(int cubeToggle, int updateInterval);

        void onFailed(int errorCode);
    }

    public static void requestCubeToggle(Context context, final CubeCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_name", context.getPackageName());
        params.put("os_type", "android");
        UpgradeHttp.get("/upgrade/cube", params, new UpgradeHttp.Answer() {
            @Override
            public void onAnswer(String body) {
                try {
                    JSONObject json = new JSONObject(body);
                    int errNo = json.optInt("err_no");
                    if (errNo != 0) {
                        callback.onFailed(errNo);
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    if (!data.optBoolean("update")) {
                        callback.onFailed(ERROR_TOGGLE_OFF);
                        return;
                    }
                    callback.onSuccess(1, data.optInt("interval"));
                } catch (JSONException e) {
                    callback.onFailed(UpgradeHttp.ERROR_PARSE);
                }
            }

            @Override
            public void onError(int code) {
                callback.onFailed(code);
            }
        });
    }
}
