/*
 * Stand-in for the upgrade SDK's upgrade-info request (com.didichuxing.upgrade.request.UpgradeRequester): sends the
 * device and app parameters to the upgrade server's "/upgrade/check" and reads
 * {err_no, err_msg, data:{need_update, update_url, package_md5, package_size, patch_url, patch_md5, patch_size,
 * abn_title, abn_content, abn_update, abn_ignore, is_force, task_id, version_id, update_type, version,
 * version_code}}. An APK of that MD5 already downloaded is handed on as oldApk.
 */
package com.didichuxing.upgrade.request;

import com.didichuxing.download.engine.load.FileProvider;
import com.didichuxing.upgrade.bean.UpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class UpgradeRequester {

    public interface RequestCallback {
        void requestSucceed(UpdateResponse response);

        void requestFailed(int errorCode);
    }

    private final Map<String, String> params;
    private final RequestCallback callback;

    public UpgradeRequester(Map<String, String> params, RequestCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void requestUpgradeInfo() {
        UpgradeHttp.get("/upgrade/check", params, new UpgradeHttp.Answer() {
            @Override
            public void onAnswer(String body) {
                UpdateResponse response;
                try {
                    response = parse(body);
                } catch (JSONException e) {
                    callback.requestFailed(UpgradeHttp.ERROR_PARSE);
                    return;
                }
                if (response.errNum != 0) {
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

    private static UpdateResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        UpdateResponse r = new UpdateResponse();
        r.errNum = json.optInt("err_no");
        r.errMsg = json.optString("err_msg");
        if (r.errNum != 0) {
            return r;
        }
        JSONObject d = json.getJSONObject("data");
        r.needUpdate = d.optBoolean("need_update");
        r.apkUrl = d.optString("update_url");
        r.apkMD5 = d.optString("package_md5");
        r.apkSize = d.optLong("package_size");
        r.patchUrl = d.optString("patch_url");
        r.patchMd5 = d.optString("patch_md5");
        r.patchSize = d.optLong("patch_size");
        r.updateTitle = d.optString("abn_title");
        r.updateDesc = d.optString("abn_content");
        r.updateBtn = d.optString("abn_update");
        r.ignoreBtn = d.optString("abn_ignore");
        r.isForce = d.optBoolean("is_force");
        r.taskId = d.optInt("task_id");
        r.versionId = d.optInt("version_id");
        r.updateType = d.optInt("update_type");
        r.version = d.optString("version");
        r.versionCode = d.optInt("version_code");
        if (r.needUpdate) {
            r.oldApk = FileProvider.getInstance().exist(r.apkMD5);
        }
        return r;
    }
}
