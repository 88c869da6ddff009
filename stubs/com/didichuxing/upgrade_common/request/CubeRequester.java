/*
 * Stand-in for the headless upgrade SDK's toggle request (com.didichuxing.upgrade_common.request.CubeRequester):
 * asks the upgrade server's "/upgrade/cube" (UpgradeConfig.host, else the "upgrade.url" setting) whether upgrade
 * checks are on and the interval (seconds) between them, parsed by ResponseUtils. A switched-off toggle, err_no != 0
 * or an answer that doesn't parse is a failure with that code.
 */
package com.didichuxing.upgrade_common.request;

import android.content.Context;

import com.didichuxing.upgrade.request.UpgradeHttp;
import com.didichuxing.upgrade_common.bean.CubeResponse;
import com.didichuxing.upgrade_common.sdk.UpgradeConfig;
import com.didichuxing.upgrade_common.util.ResponseUtils;

import java.util.HashMap;
import java.util.Map;

public class CubeRequester {

    /** Code of a failure because the server switched upgrade checks off. */
    public static final int ERROR_TOGGLE_OFF = -3;

    public interface CubeCallback {
        void onSuccess(int showUpdate, int interval);

        void onFailed(int errorCode);
    }

    public static void requestCubeToggle(Context context, final CubeCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("app_name", context.getPackageName());
        params.put("os_type", "android");
        UpgradeHttp.get(UpgradeHttp.host(UpgradeConfig.host), "/upgrade/cube", params, new UpgradeHttp.Answer() {
            @Override
            public void onAnswer(String body) {
                CubeResponse response = ResponseUtils.parseToCubeResponse(body);
                if (response == null) {
                    callback.onFailed(UpgradeHttp.ERROR_PARSE);
                } else if (response.errNo != 0) {
                    callback.onFailed(response.errNo);
                } else if (!response.update) {
                    callback.onFailed(ERROR_TOGGLE_OFF);
                } else {
                    callback.onSuccess(1, response.interval);
                }
            }

            @Override
            public void onError(int code) {
                callback.onFailed(code);
            }
        });
    }
}
