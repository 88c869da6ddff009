/*
 * Turns the JSON text of two server responses into CubeResponse and UpdateResponse objects. Both
 * parsers read err_no and err_msg from the top level and the payload from a nested data object.
 * Both return null when the JSON cannot be parsed, so callers must check for null.
 */
package com.didichuxing.upgrade_common.util;

import com.didichuxing.upgrade_common.bean.CubeResponse;
import com.didichuxing.upgrade_common.bean.UpdateResponse;
import com.didichuxing.upgrade.util.UpLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

  private static final String LOG_TAG = "UpgradeSDK_ResponseUtils";

  /**
   * Missing fields fall back to the opt defaults: 0 for err_no and interval, false for update, and
   * empty text for err_msg.
   */
  public static CubeResponse parseToCubeResponse(String response) {
    CubeResponse cubeResponse = null;
    try {
      JSONObject jobject = new JSONObject(response);
      int errNo = jobject.optInt("err_no");
      String errMsg = jobject.optString("err_msg");
      // optString gives the data object's JSON text, or empty text when data is absent; in that
      // case the next line throws and the method returns null.
      String dataString = jobject.optString("data");
      JSONObject dataObject = new JSONObject(dataString);

      boolean update = dataObject.optBoolean("update");
      int interval = dataObject.optInt("interval");

      cubeResponse = new CubeResponse.Builder()
          .setErrNo(errNo)
          .setErrMsg(errMsg)
          .setUpdate(update)
          .setInterval(interval).build();

      UpLogger.d(LOG_TAG, "cube response = " + cubeResponse.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return cubeResponse;
  }

  public static UpdateResponse parseToUpdateResponse(String response) {
    UpdateResponse updateResponse = null;
    try {
      JSONObject jobject = new JSONObject(response);
      int errNo = jobject.optInt("err_no");
      String errMsg = jobject.optString("err_msg");

      // A non-zero err_no returns a response built only from the code and message, without reading
      // data.
      if (errNo != 0) {
        //错误情况提前返回
        updateResponse = new UpdateResponse(errNo, errMsg);
        return updateResponse;
      }

      // When data is missing or not JSON, the exception is caught below and null is returned even
      // though err_no was 0.
      String dataString = jobject.optString("data");
      JSONObject dataObject = new JSONObject(dataString);
      String aboutM = dataObject.optString("abn_content");
      String aidBtn = dataObject.optString("abn_ignore");
      String nldTitle = dataObject.optString("abn_title");
      String updateBtn = dataObject.optString("abn_update");
      boolean compulsiveM = dataObject.optBoolean("is_force");
      boolean isUpdateM = dataObject.optBoolean("need_update");
      String mMD5 = dataObject.optString("package_md5");
      long mSize = dataObject.optLong("package_size");
      String patchMd5 = dataObject.optString("patch_md5");
      long patch_size = dataObject.optLong("patch_size");
      String patchUrl = dataObject.optString("patch_url");
      int taskId = dataObject.optInt("task_id");
      int updateType = dataObject.optInt("update_type");
      String updateUrl = dataObject.optString("update_url");
      String version = dataObject.optString("version");
      int versionCode = dataObject.optInt("version_code");
      int versionId = dataObject.optInt("version_id");

      // Absent fields arrive as empty text, 0 or false, so a response with no need_update reads as
      // no update needed.
      updateResponse = new UpdateResponse.Builder()
          .errNum(errNo)
          .errMsg(errMsg)
          .updateDesc(aboutM)
          .ignoreBtn(aidBtn)
          .updateTitle(nldTitle)
          .isForce(compulsiveM)
          .updateBtn(updateBtn)
          .needUpdate(isUpdateM)
          .apkMD5(mMD5)
          .apkSize(mSize)
          .patchMd5(patchMd5)
          .patchSize(patch_size)
          .patchUrl(patchUrl)
          .taskId(taskId)
          .updateType(updateType)
          .apkUrl(updateUrl)
          .version(version)
          .versionCode(versionCode)
          .versionId(versionId)
          .builder();

      return updateResponse;
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // This is reached only after a JSONException, so the value is still null here.
    return updateResponse;
  }
}
