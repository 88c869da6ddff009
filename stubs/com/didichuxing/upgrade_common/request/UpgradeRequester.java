/*
 * Stand-in for the headless upgrade SDK's upgrade-info request
 * (com.didichuxing.upgrade_common.request.UpgradeRequester): sends the parameters to the upgrade server's
 * "/upgrade/check" (UpgradeConfig.host, else the "upgrade.url" setting); the answer is parsed by ResponseUtils.
 * err_no != 0 or an answer that doesn't parse is a failure with that code.
 */
package com.didichuxing.upgrade_common.request;

import com.didichuxing.upgrade.request.UpgradeHttp;
import com.didichuxing.upgrade_common.bean.UpdateResponse;
import com.didichuxing.upgrade_common.sdk.UpgradeConfig;
import com.didichuxing.upgrade_common.util.ResponseUtils;

import java.util.Map;

public class UpgradeRequester {

    public interface RequestCallback {
        void requestSucceed(UpdateResponse response);

        void requestFailed(int errorNum);
    }

    private final Map<String, String> params;
    private final RequestCallback callback;

    public UpgradeRequester(Map<String, String> params, RequestCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void requestUpgradeInfo() {
        UpgradeHttp.get(UpgradeHttp.host(UpgradeConfig.host), "/upgrade/check", params, new UpgradeHttp.Answer() {
            @Override
            public void onAnswer(String body) {
                UpdateResponse response = ResponseUtils.parseToUpdateResponse(body);
                if (response == null) {
                    callback.requestFailed(UpgradeHttp.ERROR_PARSE);
                } else if (response.errNum != 0) {
                    callback.requestFailed(response.errNum);
                } else {
                    callback.requestSucceed(response);
                }
            }

            @Override
            public void onError(int code) {
                callback.requestFailed(code);
            }
        });
    }
}
