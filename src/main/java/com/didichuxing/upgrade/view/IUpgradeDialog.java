package com.didichuxing.upgrade.view;

import com.didichuxing.upgrade.bean.UpdateResponse;

/**
 * An upgrade dialog: the SDK's UpgradeDialog, or one the host sets through UpgradeSDK.setCustomUpgradeDialog.
 */
public interface IUpgradeDialog {

    void onInit(UpdateResponse response);

    void onBindListener(UpgradeDialog.DialogListener listener);

    void onShow();

    void onHide();

    void onProgress(int value);

    void showInstallBtn(boolean isForce, String apkPath);

    boolean isDialogShowing();
}
