/*
 * Downloads an upgrade file, which is either a full APK or a patch. It then checks its MD5 and,
 * for a patch, merges it with the installed APK into a new APK. Download-engine listener calls and
 * the follow-up processing post Messages to a main-looper Handler, which updates the downloading
 * flag and calls the IUpgradeCallback on the main thread. Events arrive in this order: START, any
 * PROGRESS, then SUCCESS or FAILED; after SUCCESS comes PATCH_START, then PATCH_FAILED or
 * PATCH_SUCCESS. The manager is a singleton, and each downloadFile call replaces the shared
 * context, callback and engine, so events go to the most recent caller.
 */
package com.didichuxing.upgrade.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.hotpatch.Hack;
import com.didichuxing.download.engine.DownloadEngine;
import com.didichuxing.download.engine.DownloadFactory;
import com.didichuxing.download.engine.load.DownloadFileListener;
import com.didichuxing.download.engine.load.DownloadRequest;
import com.didichuxing.download.engine.load.FileProvider;
import com.didichuxing.patch.HPatchFactory;
import com.didichuxing.upgrade.bean.DownloadEntity;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.UpLogger;

import java.io.File;

public class UpgradeDownloadManager {

    private static final String TAG = "UpgradeSDK_DownLoad";

    /**
     * Message codes 1 to 4 track the download, and 5 to 7 track the verification and patch step
     * that follows it.
     */
    private static final int MSG_DOWNLOAD_START = 1;
    private static final int MSG_DOWNLOAD_PROGRESS = 2;
    private static final int MSG_DOWNLOAD_SUCCESS = 3;
    private static final int MSG_DOWNLOAD_FAILED = 4;

    private static final int MSG_PATCH_START = 5;
    private static final int MSG_PATCH_FAILED = 6;
    private static final int MSG_PATCH_SUCCESS = 7;

    /**
     * Written only by the handler on the main thread: it is set to true on start or progress and
     * to false on download success or failure.
     */
    private boolean downloading = false;

    private Context context;
    private IUpgradeCallback callback;
    private DownloadEngine downloadEngine;

    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread the engine
     * reports from.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_DOWNLOAD_START:
                    downloading = true;
                    if (callback != null) {
                        callback.onDownloadStart();
                    }
                    break;
                case MSG_DOWNLOAD_PROGRESS:
                    downloading = true;
                    if (callback != null) {
                        callback.onDownloadProgress(msg.arg1);
                    }
                    break;
                case MSG_DOWNLOAD_SUCCESS:
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadSuccess();
                    }

                    break;

                case MSG_DOWNLOAD_FAILED:
                    downloading = false;
                    if (callback != null) {
                        callback.onDownloadFailed(msg.arg1, (String) msg.obj);
                    }
                    break;

                case MSG_PATCH_START:
                    if (callback != null) {
                        callback.onPatchStart();
                    }
                    break;

                case MSG_PATCH_FAILED:
                    if (callback != null) {
                        callback.onPatchFailed(msg.arg1);
                    }
                    break;

                // Calls FileUtils.checkIsAndroidO with the finished file's path, but only when a
                // callback is set.
                case MSG_PATCH_SUCCESS:
                    if (callback != null) {
                        File file = (File) msg.obj;
                        callback.onPatchSuccess(file);
                        FileUtils.checkIsAndroidO(context, file.getAbsolutePath());
                    }
                    break;

                default:
                    break;
            }

        }

    };

    private static UpgradeDownloadManager instance = null;

    private UpgradeDownloadManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Creates the instance on first use; the second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static UpgradeDownloadManager getInstance() {
        if (instance == null) {
            synchronized (UpgradeDownloadManager.class) {
                if (instance == null) {
                    instance = new UpgradeDownloadManager();
                }
            }
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * The expected MD5 sent with the request is apkMD5 for a full APK and patchMD5 for a patch. A
     * previous engine is not released here.
     */
    public void downloadFile(Context context, final DownloadEntity entity, IUpgradeCallback callback) {
        this.context = context;
        this.callback = callback;
        downloadEngine = new DownloadFactory(this.context).create();
        DownloadRequest request = new DownloadRequest.Builder()
                .listener(new DownloadFileListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e1) {}
                        }
                    }

                    @Override
                    public void onProgress(long currSize, long allSize) {
                        // Example: 512 of 2048 bytes gives 512*100.0/2048 = 25. Using a double
                        // avoids integer truncation before the division. An unknown or zero total
                        // (allSize < 1) reports 100.
                        int percent = allSize < 1 ? 100 : (int) ((currSize * 100.0) / allSize);
                        sendMessage(MSG_DOWNLOAD_PROGRESS, percent, null);
                    }

                    @Override
                    public void onComplete(File file) {
                        // Download success is posted first. The engine is then released, and
                        // processDownloadedFile runs synchronously on the listener's thread, so
                        // the patch messages follow SUCCESS.
                        sendEmptyMessage(MSG_DOWNLOAD_SUCCESS);
                        downloadEngine.release();
                        processDownloadedFile(entity, file);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFail(Throwable exception, int errorCode) {
                        // A null exception is reported with an empty message instead of null.
                        String descrpt = (exception != null) ? (exception.getMessage()) : "";
                        sendMessage(MSG_DOWNLOAD_FAILED, errorCode, descrpt);
                    }

                })
                .progressInterval(100)
                .url(entity.downloadUrl)
                .md5(entity.isApk ? entity.apkMD5 : entity.patchMD5)
                .builder();
        // Posted before the download starts, so START is queued ahead of any progress message from
        // the engine.
        sendEmptyMessage(MSG_DOWNLOAD_START);
        downloadEngine.downloadFile(request);
    }

    public void release() {
        if (downloadEngine != null) {
            downloadEngine.release();
        }
    }

    /**
     * For an APK, only the MD5 is checked, and the downloaded file itself is the result. For a
     * patch, the method checks the patch MD5 and the free space, merges the patch with the
     * installed APK into upgrade.apk, then checks that file against apkMD5 and renames it. Each
     * failure posts PATCH_FAILED with its own code and stops there.
     */
    private void processDownloadedFile(DownloadEntity entity, File file) {
        sendEmptyMessage(MSG_PATCH_START);
        if (entity.isApk) {
            if (!FileUtils.checkMD5(entity.apkMD5, file)) {
                sendMessage(MSG_PATCH_FAILED, DownloadFileListener.MD5_CHECK_FAIL, null);
                return;
            } else {
                sendMessage(MSG_PATCH_SUCCESS, 0, file);
                return;
            }
        } else {
            if (!FileUtils.checkMD5(entity.patchMD5, file)) {
                UpLogger.e(TAG, "patch md5 = ");
                sendMessage(MSG_PATCH_FAILED, DownloadFileListener.PATCH_MD5_CHECK_FAIL, null);
                return;
            }
        }
        // The merge output is a full APK, so free space is compared with the APK size, not the
        // patch size. On failure the patch file is deleted.
        if (FileUtils.getSDFreeSize() < entity.apkSize) {
            sendMessage(MSG_PATCH_FAILED, DownloadFileListener.NO_SPACE_FAIL, null);
            FileUtils.deleteFile(file);
            UpLogger.e(TAG, "文件空间不足");
            return;
        }
        // The installed APK of this app is the old side of the merge.
        String sourceApk = FileUtils.getSourceApkPath(context, context.getPackageName());
        FileProvider fileProvider = FileProvider.getInstance();
        File apkFile = FileUtils.createFile(context, "upgrade.apk");
        if (apkFile == null) {
            UpLogger.e(TAG, "文件创建失败");
            sendMessage(MSG_PATCH_FAILED, DownloadFileListener.PATCH_CREATE_FILE_FAIL, null);
            return;
        } else {
            // Removes the newly created file, so only its path is kept as the merge output.
            FileUtils.deleteFile(apkFile);
        }
        // 合并新APK
        int result = new HPatchFactory().create().
                patch(sourceApk, apkFile.getAbsolutePath(), file.getAbsolutePath());
        // Any non-zero merge result counts as failure, and both the patch and the partial APK are
        // deleted.
        if (result != 0) {
            sendMessage(MSG_PATCH_FAILED, DownloadFileListener.PATCH_FAIL, null);
            FileUtils.deleteFile(file);
            FileUtils.deleteFile(apkFile);
            return;
        }

        // 合并新apk的时候文件损坏
        if (!FileUtils.checkMD5(entity.apkMD5, apkFile)) {
            UpLogger.e(TAG, "apk 文件md5 校验失败");
            sendMessage(MSG_PATCH_FAILED, DownloadFileListener.MD5_CHECK_FAIL, null);
            // Only the patch is deleted here; the merged apkFile is left in place.
            FileUtils.deleteFile(file);
            return;
        }

        // 修改名字
        File upgradeFile = fileProvider.create(entity.apkMD5);
        // When the provider gives no file, the rename target is apkFile itself.
        if (upgradeFile == null) upgradeFile = apkFile;
        // A failed rename is reported as CREATE_FILE_FAIL. On success the renamed file is sent as
        // the result.
        if (!apkFile.renameTo(upgradeFile)) {
            UpLogger.e(TAG, "apk 重新命名失败");
            sendMessage(MSG_PATCH_FAILED, DownloadFileListener.CREATE_FILE_FAIL, null);
        } else {
            sendMessage(MSG_PATCH_SUCCESS, 0, upgradeFile);
        }
    }

    private void sendEmptyMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /**
     * arg carries an error code or 0, and object carries an error text, a File, or null, matching
     * the cases in handleMessage.
     */
    private void sendMessage(int what, int arg, Object object) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg;
        message.obj = object;
        handler.sendMessage(message);
    }

}
