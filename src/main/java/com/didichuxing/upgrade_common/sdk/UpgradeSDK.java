/*
 * Runs an app-update check. The constructor keeps the context and callback and initialises two
 * utilities, and AsyncInit posts a delayed cube-toggle request on the main looper. On success that
 * request passes its interval to requestUpgrade, which returns early unless enough time has passed
 * since the timestamp saved by recordAlertUpgradeTime. Otherwise it builds parameters, sends the
 * upgrade request, forwards the result to the callback and tracks analytics events. The setters
 * write only UpgradeConfig statics, so to take effect they must run before the delayed request
 * fires.
 */
package com.didichuxing.upgrade_common.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.didichuxing.upgrade_common.bean.UpdateResponse;
import com.didichuxing.upgrade_common.common.ParameterHelper;
import com.didichuxing.upgrade_common.common.UpgradeSpManager;
import com.didichuxing.upgrade_common.report.OmegaHelper;
import com.didichuxing.upgrade_common.request.CubeRequester;
import com.didichuxing.upgrade_common.request.UpgradeRequester;
import com.didichuxing.upgrade_common.util.SecurityUtil;
import com.didichuxing.upgrade.util.SystemUtil;
import com.didichuxing.upgrade.util.UpLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UpgradeSDK {

  private static final String LOG_TAG = "UpgradeSDK";

  private Context context;

  private IUpgradeCallback callback;

  /**
   * The context must be non-null because initUtils dereferences it at once; the callback is used
   * when a request completes.
   */
  public UpgradeSDK(Context context, IUpgradeCallback callback) {
    this.context = context;
    this.callback = callback;
    initUtils(context);
  }

  private static final long defaultDelayMs = 30 * 1000;

  /**
   * On success only the interval goes on to requestUpgrade; on failure the check ends after
   * logging and the app callback is not told.
   */
  private void requestCubeConfig() {
    CubeRequester.requestCubeToggle(context,
        new CubeRequester.CubeCallback() {
          @Override
          public void onSuccess(int showUpdate, int interval) {
            requestUpgrade(context, interval);
          }

          @Override
          public void onFailed(int errorCode) {
            UpLogger.d(LOG_TAG, "request cube failed. errorCode = " + errorCode);
          }
        });
  }

  /**
   * 延时获取升级配置
   *
   * @param delayMs 延迟时间（毫秒）
   */
  public void AsyncInit(long delayMs) {
    // Posting to the main looper lets this be called from any thread. Nothing is sent before
    // delayMs has passed, and since the handler is not kept the pending runnable cannot be
    // cancelled.
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestCubeConfig();
      }
    }, delayMs);
  }

  /**
   * 延时30s获取升级配置
   */
  public void AsyncInit() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        requestCubeConfig();
      }
    }, defaultDelayMs);
  }

  /**
   * 设置是否打印日志信息
   *
   * @param enable 是否打印日志
   */
  public void enableLog(boolean enable) {
    UpLogger.setCanLogger(enable);
  }

  /**
   * 设置打印日志的方法
   *
   * @param iLog 打印日志方法
   */
  public void setLogger(UpgradeConfig.ILog iLog) {
    UpgradeConfig.iLog = iLog;
  }

  /**
   * 配置Notification通知内容
   */
  public void setNotifyParams(
      UpgradeConfig.IGetNotifyParams iGetNotifyParams) {
    UpgradeConfig.iGetNotifyParams = iGetNotifyParams;
  }

  /**
   * 配置纬度坐标
   *
   * @param latitude 纬度
   */
  public void setLatitude(String latitude) {
    UpgradeConfig.latitude = latitude;
  }

  /**
   * 配置经度坐标
   *
   * @param longitude 经度
   */
  public void setLongitude(String longitude) {
    UpgradeConfig.longitude = longitude;
  }

  /**
   * 配置当前城市id
   *
   * @param cityCode 城市id
   */
  public void setCityCode(String cityCode) {
    UpgradeConfig.cityID = cityCode;
  }

  /**
   * 配置当前语言
   *
   * @param language 当前语言
   */
  public void setAppLanguage(String language) {
    UpgradeConfig.language = language;
  }

  /**
   * 配置当前电话号码
   *
   * @param phoneNumber 电话号码
   */
  public void setPhoneNumber(String phoneNumber) {
    UpgradeConfig.phoneNumber = phoneNumber;
  }

  /**
   * 配置token
   *
   * @param token token
   */
  public void setDiDiToken(String token) {
    UpgradeConfig.token = token;
  }

  /**
   * 配置当前用户id
   *
   * @param uid 用户id
   */
  public void setUid(String uid) {
    UpgradeConfig.userID = uid;
  }

  /**
   * 配置businessId（字符串形式）
   *
   * @param businessId 业务线specify
   */
  public void setBusinessId(String businessId) {
    UpgradeConfig.businessId = businessId;
  }

  /**
   * 配置businessId（整数形式）
   *
   * @param businessId 业务线specify
   */
  public void setBusinessIdInt(int businessId) {
    UpgradeConfig.businessIdInt = businessId;
  }

  /**
   * 自定义属性
   *
   * @param keyValue 自定义属性map
   */
  public void setCustomParams(Map<String, String> keyValue) {
    UpgradeConfig.customParam = keyValue;
  }

  /**
   * 自定义更新接口url
   *
   * @param url 请求url
   */
  public void setHost(String url) {
    UpgradeConfig.host = url;
  }

  /**
   * 自定义升级视图
   *
   * @param id 布局id
   */
  public void setCustomDialogView(int id) {
    UpgradeConfig.customUpgradeLayoutId = id;
  }

  /**
   * Both utilities get the application context rather than the one passed in, so what they keep
   * outlives any Activity given to the constructor.
   */
  private void initUtils(Context context) {
    SystemUtil.init(context.getApplicationContext());
    SecurityUtil.init(context.getApplicationContext());
  }

  private void requestUpgrade(Context context, int interval) {
    // When the server interval has not elapsed, no callback runs and no event is tracked.
    if (!isIntervalElapsed(interval)) {
      return;
    }

    // This must run before getParam, which reads the parameters from the same singleton.
    ParameterHelper.getInstance().initParameter(context);

    ConcurrentHashMap<String, String> map = ParameterHelper.getInstance().getParam();

    new UpgradeRequester(map, new UpgradeRequester.RequestCallback() {
      @Override
      public void requestSucceed(UpdateResponse response) {
        // The app callback is told first, whatever needUpdate is; the need-update event, with
        // task, version and type ids, is tracked only when an update is offered.
        callback.onRequestSuccess(response);
        if (response.needUpdate) {
          int taskId = response.taskId;
          int versionId = response.versionId;
          int updateType = response.updateType;

          Map<String, Object> map = new HashMap<>();
          map.put("task_id", taskId);
          map.put("version_id", versionId);
          map.put("update_type", updateType);
          OmegaHelper.getInstance()
              .trackEvent("appupdate_request_need_update", map);
        }
      }

      @Override
      public void requestFailed(int errorNum) {
        // Failures reach the app callback and are also tracked with their error code.
        callback.onRequestFailed(errorNum);
        Map<String, Object> map = new HashMap<>();
        map.put("error_code", errorNum);
        OmegaHelper.getInstance().trackEvent("appupdate_request_fail", map);
      }
    }).requestUpgradeInfo();

    OmegaHelper.getInstance().trackEvent("appupdate_request_start");
  }

  /**
   * Returns true when interval is negative, or when at least interval seconds have passed since
   * the stored timestamp. Example: interval 600 becomes 600000 ms, and a stored time 400000 ms in
   * the past gives 400000 < 600000, so false. With nothing stored, the default 0 makes the elapsed
   * time equal the current epoch time, so the check passes.
   */
  private boolean isIntervalElapsed(int interval) {
    boolean show = true;

    if (interval >= 0) {
      interval = interval * 1000;

      long lastUpdateTime = UpgradeSpManager.getInstance(context).getLong("key_update_interval", 0);
      long currentTime = System.currentTimeMillis();

      if (currentTime - lastUpdateTime < interval) {
        show = false;
      }

      if (!show) {
        UpLogger.d(LOG_TAG,
            "not enough interval time. local interval = "
                + (currentTime - lastUpdateTime) + "  server interval = " + interval);
      }
    }

    return show;
  }

  /**
   * Stores the epoch-millisecond time that isIntervalElapsed compares against. It is the only
   * writer of that key in this class, so until it is called the interval never holds back a
   * request. It does nothing when context is null.
   */
  public void recordAlertUpgradeTime(long time) {
    if (context != null) {
      UpgradeSpManager.getInstance(context).setLong("key_update_interval", time);
    }
  }
}
