/*
 * Runs the app-upgrade check as one shared instance and carries it from request to installed
 * package. A check starts after a delay (AsyncInit) or at once (AsyncInitImmediately). It asks
 * CubeRequester for a toggle and interval, then requests upgrade info unless the interval has not
 * yet passed and the user did not ask. The active callback (defaultCallback unless replaced) shows
 * the upgrade dialog, and dialogListener starts the download. Download and patch events then
 * update the dialog or a notification and record data read on a later start. Upgrade state is
 * shared between these stages through instance fields: requesting, isForce, the task, version and
 * type ids, and trackParams.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.download.engine.load.FileProvider;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.bean.DownloadEntity;
import com.didichuxing.upgrade.bean.UpdateResponse;
import com.didichuxing.upgrade.common.ParameterHelper;
import com.didichuxing.upgrade_common.common.UpgradeSpManager;
import com.didichuxing.upgrade.notify.NotificationHelper;
import com.didichuxing.upgrade.report.OmegaHelper;
import com.didichuxing.upgrade.request.CubeRequester;
import com.didichuxing.upgrade.request.UpgradeRequester;
import com.didichuxing.upgrade.util.GoogleUtils;
import com.didichuxing.upgrade.util.SystemUtil;
import com.didichuxing.upgrade.util.ToastUtil;
import com.didichuxing.upgrade.util.UpLogger;
import com.didichuxing.upgrade.view.DialogHelper;
import com.didichuxing.upgrade.view.IUpgradeDialog;
import com.didichuxing.upgrade.view.UpgradeDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpgradeSDK {

    /**
     * Set by startUpgradeCheck, cleared by onDestroy; the report, interval, notification and
     * preference calls all read this field rather than a parameter.
     */
    private Context context;
    /**
     * Copied from the last response that needed an upgrade; it decides whether progress and
     * results go to the dialog (forced) or to the notification.
     */
    private boolean isForce = false;
    /**
     * One map reused across checks; each response that needs an upgrade overwrites its three keys
     * before the dialog show and ignore events send it.
     */
    private Map<String, Object> trackParams = new HashMap<>();
    private int taskId;
    private int versionId;
    private int updateType;
    private boolean initialized = false;
    /**
     * True from the start of startUpgradeCheck until the cube or upgrade request ends; the entry
     * points skip a new check while it is set.
     */
    private boolean requesting = false;
    private static final String logTag = "UpgradeSDK";
    /**
     * 30 * 1000 = 30,000 ms, the delay used by the one-argument AsyncInit.
     */
    private static final long defaultInitDelay = 30 * 1000;
    private static UpgradeSDK instance = null;

    private UpgradeSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UpgradeSDK getInstance() {
        if (instance == null) {
            instance = new UpgradeSDK();
        }
        return instance;
    }

    /**
     * flagDialog is true only for a user-started check; it turns off the first-start report here
     * and the interval check later in requestUpgradeInfo.
     */
    private void startUpgradeCheck(final Context context, final boolean flagDialog) {
        // Must come before reportFirstStartAfterUpdate, which reads preferences through this
        // field.
        this.context = context;
        initContext(context);

        if (!flagDialog) {
            reportFirstStartAfterUpdate();
        }

        requesting = true;
        CubeRequester.requestCubeToggle(context, new CubeRequester.CubeCallback() {
            @Override
            public void onSuccess(int cubeToggle, int updateInterval) {
                // Only updateInterval is passed on; requesting stays true until requestUpgradeInfo
                // or its callback clears it.
                requestUpgradeInfo(context, updateInterval, flagDialog);
            }

            @Override
            public void onFailed(int errorCode) {
                UpLogger.d(logTag, "request cube failed. errorCode = " + errorCode);
                requesting = false;
                // Dialog and toast work is posted to the main looper. The dialog is hidden and the
                // toast shown even on an automatic check where no dialog was opened.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.getInstance().hideRequestingDialog();
                        ToastUtil.showShort(context, context.getString(R.string.no_need_upgrade_tips));
                    }
                });
            }

        });
    }

    /**
     * sdk异步初始化，默认30秒后开始发起版本检查请求
     *
     * @param context 上下文
     */
    public void AsyncInit(final Context context) {
        // requesting only becomes true when the delayed task actually runs startUpgradeCheck, so a
        // second call made during the delay schedules another check.
        if (requesting) {
            UpLogger.d(logTag, "initializing --- ");
        } else {
            initContext(context);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startUpgradeCheck(context, false);
                }
            }, defaultInitDelay);
        }
    }

    /**
     * sdk异步初始化，延迟一定时间后发起版本检查请求
     *
     * @param context 上下文
     */
    public void AsyncInit(final Context context, long delay) {
        // Same as the one-argument form, but the caller picks the delay in milliseconds.
        if (requesting) {
            UpLogger.d(logTag, "initializing --- ");
        } else {
            initContext(context);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startUpgradeCheck(context, false);
                }
            }, delay);
        }
    }

    /**
     * 立即发起版本检查请求
     * @param context 上下文
     * @param flagDialog 是否显示请求中弹窗及提示（并跳过请求间隔检查）
     */
    public void AsyncInitImmediately(final Context context, final boolean flagDialog) {
        // A running download wins: the user gets a toast and no new check is started.
        if (UpgradeDownloadManager.getInstance().isDownloading()) {
            ToastUtil.showShort(context, context.getString(R.string.downloading_tips));
            requesting = false;
        } else {
            // When a check is already in flight the call does nothing, so no second requesting
            // dialog is opened.
            if (!requesting) {
                // The requesting dialog is shown before the post, so it appears at once. Every
                // path through requestUpgradeInfo or the cube failure hides it again.
                if (flagDialog) {
                    DialogHelper.getInstance().showRequestingDialog(context);
                }
                initContext(context);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        startUpgradeCheck(context, flagDialog);
                    }
                });
            }
        }
    }

    /**
     * 释放资源
     */
    public void onDestroy() {
        // The initialized flag is not reset, so a later check skips SystemUtil and storage setup
        // and only sets context again.
        context = null;
        requesting = false;
        isForce = false;
        DialogHelper.getInstance().hideRequestingDialog();
        DialogHelper.getInstance().hideUpgradeDialog();
    }

    /**
     * 检测是否刚使用最新包
     */
    private void reportFirstStartAfterUpdate() {
        // These keys are written by onPatchSuccess; 0 means nothing is saved, which is also what
        // the clearing below writes.
        int oldTaskId = UpgradeSpManager.getInstance(context).getInt("key_task_id", 0);
        int oldVersionId = UpgradeSpManager.getInstance(context).getInt("key_version_id", 0);
        int oldUpdateType = UpgradeSpManager.getInstance(context).getInt("key_update_type", 0);

        int oldVersionCode = UpgradeSpManager.getInstance(context).getInt("key_app_version", 0);
        int currentVersionCode = SystemUtil.getVersionCode();

        if (oldTaskId != 0 && oldVersionId != 0) {
            //存在旧包信息
            if (oldVersionCode < currentVersionCode) {
                Map<String, Object> params = new HashMap<>();
                params.put("version_id", oldVersionId);
                params.put("task_id", oldTaskId);
                params.put("update_type", oldUpdateType);
                OmegaHelper.getInstance().trackEvent("appupdate_init_first_start", params);

                //清除旧包信息，防止多次上报
                UpgradeSpManager.getInstance(context).setInt("key_task_id", 0);
                UpgradeSpManager.getInstance(context).setInt("key_version_id", 0);
                UpgradeSpManager.getInstance(context).setInt("key_update_type", 0);
                // Storing the current code as well means a later start with the same code fails
                // the check above even if new ids are saved.
                UpgradeSpManager.getInstance(context).setInt("key_app_version", currentVersionCode);
            }
        }
    }

    /**
     * 开启日志
     *
     * @param canLogger true 开启日志
     */
    public void enableLog(boolean canLogger) {
        UpLogger.setCanLogger(canLogger);
    }

    /**
     * 根据升级信息，下载文件
     *
     * @param response 服务端响应升级请求
     * @param callback 升级过程监听器
     */
    public void startDownloadFile(Context context, UpdateResponse response, IUpgradeCallback callback) {
        // Unlike the dialog confirm path, this sends progress only to the given callback and sends
        // no tracking event or notification.
        DownloadEntity entity = DownloadEntity.parseResponseToEntity(response);
        UpgradeDownloadManager.getInstance().downloadFile(context, entity, callback);
    }

    /**
     * These setters only store values in static UpgradeConfig fields, so they should be called
     * before a check starts to affect its request.
     */
    public void setNotifyParams(UpgradeConfig.IGetNotifyParams iGetNotifyParams) {
        UpgradeConfig.iGetNotifyParams = iGetNotifyParams;
    }

    public void setCustomUpgradeDialog(IUpgradeDialog iUpgradeDialog) {
        UpgradeConfig.iUpgradeDialog = iUpgradeDialog;
    }

    public void setChannel(String channel) {
        UpgradeConfig.channel = channel;
    }

    public void setLatitude(UpgradeConfig.IGetLatitude iGetLatitude) {
        UpgradeConfig.iGetLatitude = iGetLatitude;
    }

    public void setLongitude(UpgradeConfig.IGetLongitude iGetLongitude) {
        UpgradeConfig.iGetLongitude = iGetLongitude;
    }

    public void setCityCode(UpgradeConfig.IGetCityId iGetCityId) {
        UpgradeConfig.iGetCityId = iGetCityId;
    }

    public void setAppLanguage(UpgradeConfig.IGetLanguage iGetLanguage) {
        UpgradeConfig.iGetLanguage = iGetLanguage;
    }

    public void setPhoneNumber(UpgradeConfig.IGetPhone iGetPhone) {
        UpgradeConfig.iGetPhone = iGetPhone;
    }

    public void setDiDiToken(UpgradeConfig.IGetDidiToken iGetDidiToken) {
        UpgradeConfig.iGetDidiToken = iGetDidiToken;
    }

    public void setUid(UpgradeConfig.IGetUid iGetUid) {
        UpgradeConfig.iGetUid = iGetUid;
    }

    public void setBusinessName(UpgradeConfig.IGetBusinessName iGetBusinessName) {
        UpgradeConfig.iGetBusinessName = iGetBusinessName;
    }

    public void setBusinessId(UpgradeConfig.IGetBusinessId iGetBusinessId) {
        UpgradeConfig.iGetBusinessId = iGetBusinessId;
    }

    public void setCustomParams(Map<String, String> customParams) {
        UpgradeConfig.customParam = customParams;
    }

    public void setHost(String host) {
        UpgradeConfig.host = host;
    }

    public void setUpgradeCallback(IUpgradeCallback callback) {
        // A custom callback replaces defaultCallback entirely. The dialog, tracking and
        // notification handling in defaultCallback then only happen if the caller does them.
        // Passing null restores the default.
        this.callback = callback == null ? defaultCallback : callback;
    }

    private void initContext(Context context) {
        // Runs once per process: SystemUtil gets the application context, and download storage is
        // set up before any download can start.
        if (!initialized) {
            initialized = true;
            SystemUtil.init(context.getApplicationContext());
            FileProvider.getInstance().intDownloadFileStorage(context);
        }
    }

    private void requestUpgradeInfo(final Context context, int updateInterval, final boolean isClick) {
        // A user-started check (isClick) skips the interval test; an automatic one that is too
        // early ends here and clears requesting so later checks can run.
        if (!isClick && !isUpdateIntervalPassed(updateInterval)) {
            requesting = false;
            return;
        }
        // Parameters are rebuilt on every request, so values set through the UpgradeConfig setters
        // since the last check are picked up.
        ParameterHelper.getInstance().initParameter(context);
        Map<String, String> param = ParameterHelper.getInstance().getParam();
        UpgradeRequester requester = new UpgradeRequester(param, new UpgradeRequester.RequestCallback() {
            @Override
            public void requestSucceed(UpdateResponse response) {
                // The callback runs before requesting is cleared and the dialog hidden, so the
                // upgrade dialog is opened while the requesting dialog is still up.
                UpgradeSDK.this.callback.onRequestSuccess(response);
                requesting = false;
                DialogHelper.getInstance().hideRequestingDialog();

                // Only a user-started check gets feedback when no upgrade is found; automatic
                // checks stay silent.
                if (isClick && !isNeedUpgrade(response)) {
                    ToastUtil.showShort(context, context.getString(R.string.no_need_upgrade_tips));
                }
            }

            @Override
            public void requestFailed(int errorCode) {
                UpgradeSDK.this.callback.onRequestFailed(errorCode);
                requesting = false;
                DialogHelper.getInstance().hideRequestingDialog();

                if (isClick) {
                    ToastUtil.showShort(context, context.getString(R.string.no_need_upgrade_tips));
                }
            }
        });
        requester.requestUpgradeInfo();
        // Tracked after the request is issued, whatever its outcome.
        OmegaHelper.getInstance().trackEvent("appupdate_request_start");
    }

    private boolean isUpdateIntervalPassed(int updateInterval) {
        // Seconds from the server become milliseconds; zero or negative falls back to six hours.
        // For example, 0 gives 21,600,000 ms and 3600 gives 3,600,000 ms. The product is computed
        // in int, so it is exact only up to 2,147,483 seconds.
        long update_interval = updateInterval <= 0 ? (6 * 60 * 60 * 1000) : (updateInterval * 1000);
        // The stored time defaults to 0, so before any upgrade prompt the difference equals the
        // current time and the test passes.
        long local_interval = System.currentTimeMillis() - UpgradeSpManager.getInstance(context).getLong("key_update_interval", 0L);

        boolean passed = local_interval >= update_interval;
        if (!passed) {
            UpLogger.d(logTag, "not enough interval time. local interval = " + local_interval +
                    "  server interval = " + update_interval);
        }

        return passed;
    }

    /**
     * Every listed field must be present. The force clause means a non-forced response also needs
     * an ignore button label. For example, isForce false with an empty ignoreBtn returns false
     * even when needUpdate is true.
     */
    private boolean isNeedUpgrade(UpdateResponse response) {
        return response != null && response.needUpdate &&
                (!TextUtils.isEmpty(response.apkUrl) || !TextUtils.isEmpty(response.patchUrl)) &&
                !TextUtils.isEmpty(response.updateBtn) &&
                ((!response.isForce && !TextUtils.isEmpty(response.ignoreBtn)) || response.isForce) &&
                !TextUtils.isEmpty(response.updateTitle) &&
                !TextUtils.isEmpty(response.updateDesc) &&
                !TextUtils.isEmpty(response.apkMD5);
    }

    /**
     * Handles user actions on the upgrade dialog; it reads the ids stored by defaultCallback and
     * writes nothing back.
     */
    private UpgradeDialog.DialogListener dialogListener = new UpgradeDialog.DialogListener() {
        @Override
        public void onClickConfirm(UpdateResponse response) {
            if (response != null) {
                DownloadEntity entity = DownloadEntity.parseResponseToEntity(response);

                UpLogger.d(logTag, "click confirm : file url = " + entity.downloadUrl);

                Map<String, Object> params = new HashMap<>();
                params.put("task_id", taskId);
                params.put("version_id", versionId);
                params.put("update_type", updateType);
                // 1 marks a full APK download and 2 a patch, as chosen by parseResponseToEntity.
                params.put("download_type", entity.isApk ? 1 : 2);
                OmegaHelper.getInstance().trackEvent("appupdate_alert_update_ck", params);

                //跳转google商店
                if (GoogleUtils.needToGooglePlay(response.apkUrl)) {
                    // When the URL points to the store, the app opens it instead of downloading,
                    // so no download callbacks follow.
                    GoogleUtils.toGooglePlay(context, response.apkUrl, true);
                } else {
                    //非强制升级，隐藏弹窗并显示通知栏
                    if (!response.isForce) {
                        DialogHelper.getInstance().hideUpgradeDialog();
                        NotificationHelper.getInstance().sendDownloadingNotify(context);
                    }
                    // Uses the current callback, so a custom callback set through
                    // setUpgradeCallback receives the download events.
                    UpgradeDownloadManager.getInstance().downloadFile(context, entity, callback);
                }

            }
        }

        @Override
        public void onClickIgnore() {
            DialogHelper.getInstance().hideUpgradeDialog();
            UpLogger.d(logTag, "click ignore");
            OmegaHelper.getInstance().trackEvent("appupdate_alert_ignore_ck", trackParams);
        }

        @Override
        public void onDismiss() {
            UpLogger.d(logTag, "dialog dismiss");
        }

        @Override
        public void onShow() {
            UpLogger.d(logTag, "dialog show");
            OmegaHelper.getInstance().trackEvent("appupdate_alert_sw", trackParams);
        }
    };

    private IUpgradeCallback defaultCallback = new IUpgradeCallback() {
        @Override
        public void onRequestSuccess(UpdateResponse response) {
            UpLogger.d(logTag, "onRequestSuccess ");
            if (isNeedUpgrade(response)) {
                // These fields are only updated when an upgrade is needed; a response with nothing
                // to offer leaves the previous values in place.
                isForce = response.isForce;
                taskId = response.taskId;
                versionId = response.versionId;
                updateType = response.updateType;
                trackParams.put("task_id", taskId);
                trackParams.put("version_id", versionId);
                trackParams.put("update_type", updateType);
                OmegaHelper.getInstance().trackEvent("appupdate_request_need_update", trackParams);

                DialogHelper.getInstance().showUpgradeDialog(context, response, dialogListener);

                // Only a non-forced prompt starts the waiting interval; after a forced prompt the
                // next automatic check is not held back.
                if (!isForce) {
                    UpgradeSpManager.getInstance(context).setLong("key_update_interval", System.currentTimeMillis());
                }

            } else {
                UpLogger.d(logTag, "当前已是最新版本，无需升级");
            }
        }

        @Override
        public void onRequestFailed(int errorCode) {
            UpLogger.d(logTag, "onRequestFailed errorCode = " + errorCode);

            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            OmegaHelper.getInstance().trackEvent("appupdate_request_fail", params);
        }


        @Override
        public void onDownloadStart() {
            UpLogger.d(logTag, "onDownloadStart ");
            // Sends a fixed starting percent through the same route as real progress, so the
            // dialog or notification changes as soon as the download begins.
            onDownloadProgress(12);
        }

        @Override
        public void onDownloadProgress(int percent) {
            // This branch matches onClickConfirm: forced upgrades keep the dialog, others moved to
            // the notification.
            if (isForce) {
                DialogHelper.getInstance().refreshUpdateDialog(percent);
            } else {
                NotificationHelper.getInstance().refreshLoadingNotify(context, percent);
            }
        }

        @Override
        public void onDownloadSuccess() {
            UpLogger.d(logTag, "onDownloadSuccess ");
            OmegaHelper.getInstance().trackEvent("appupdate_download_success", trackParams);
        }

        @Override
        public void onDownloadFailed(int errorCode, String errorReason) {
            UpLogger.d(logTag, "onDownloadFailed errorCode = " + errorCode);
            // Both the notification and the dialog are removed, since only one of them was in use
            // depending on isForce.
            NotificationHelper.getInstance().removeLoadingNotify(context);
            DialogHelper.getInstance().hideUpgradeDialog();

            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            params.put("error_reason", errorReason);
            OmegaHelper.getInstance().trackEvent("appupdate_download_fail", params);
        }

        @Override
        public void onPatchStart() {
            UpLogger.d(logTag, "onPatchStart ");
        }

        @Override
        public void onPatchFailed(int errorCode) {
            UpLogger.d(logTag, "onPatchFailed errorCode = " + errorCode);
            NotificationHelper.getInstance().removeLoadingNotify(context);
            DialogHelper.getInstance().hideUpgradeDialog();

            Map<String, Object> params = new HashMap<>();
            params.put("error_code", errorCode);
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", updateType);
            OmegaHelper.getInstance().trackEvent("appupdate_patch_fail", params);
        }

        @Override
        public void onPatchSuccess(File file) {
            String filePath = file.getAbsolutePath();
            UpLogger.d(logTag, "onPatchSuccess file = " + filePath);

            NotificationHelper.getInstance().removeLoadingNotify(context);
            // A forced upgrade keeps the dialog and gives it the file path for the update button.
            // A non-forced one closes the dialog, though onClickConfirm has usually hidden it
            // already.
            if (isForce) {
                //强制升级（显示更新按钮）
                DialogHelper.getInstance().refreshUpdateDialogButton(isForce, filePath);
            } else {
                //非强制升级，下载完成后隐藏弹窗
                DialogHelper.getInstance().hideUpgradeDialog();
            }

            //记录最新包信息，用于下次刚启动时，与当前版本进行比较（判断用户是否已使用最新包）
            UpgradeSpManager.getInstance(context).setInt("key_task_id", taskId);
            // Together with the task id, these are read by reportFirstStartAfterUpdate on a later
            // automatic check to detect that the new package is running.
            UpgradeSpManager.getInstance(context).setInt("key_version_id", versionId);
            UpgradeSpManager.getInstance(context).setInt("key_update_type", updateType);
            UpgradeSpManager.getInstance(context).setInt("key_app_version", SystemUtil.getVersionCode());
        }
    };
    /**
     * Declared after defaultCallback on purpose: field initializers run in text order, so an
     * earlier declaration would copy null.
     */
    private IUpgradeCallback callback = defaultCallback;
}
