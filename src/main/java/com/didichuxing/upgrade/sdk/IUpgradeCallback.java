/*
 * Receives the result of an upgrade request and then each stage of the download and patch step.
 * UpgradeDownloadManager posts its calls on the main thread.
 */
package com.didichuxing.upgrade.sdk;

import com.didichuxing.upgrade.bean.UpdateResponse;

import java.io.File;

public interface IUpgradeCallback {

    void onRequestSuccess(UpdateResponse upgradeInfo);

    void onRequestFailed(int errorCode);

    void onDownloadStart();

    /**
     * The value is a whole percentage, computed in UpgradeDownloadManager from the bytes received
     * and the total size.
     */
    void onDownloadProgress(int progress);

    void onDownloadSuccess();

    void onDownloadFailed(int errorCode, String msg);

    // 补丁相关
    void onPatchStart();

    void onPatchFailed(int patchCode);

    /**
     * The file is the verified full APK, either downloaded directly or merged from a patch.
     */
    void onPatchSuccess(File file);

}
