/*
 * Keeps one upgrade dialog and one plain requesting dialog for the SDK through a single shared
 * instance. showUpgradeDialog first closes both, then shows the dialog set in
 * UpgradeConfig.iUpgradeDialog, falling back to the built-in UpgradeDialog when none is set or
 * setup throws. The chosen dialog is stored in upgradeDialog, which the refresh and hide methods
 * use afterwards; each of them does nothing unless that dialog reports it is showing.
 */
package com.didichuxing.upgrade.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.bean.UpdateResponse;
import com.didichuxing.upgrade.sdk.UpgradeConfig;
import com.didichuxing.upgrade.util.UpLogger;

/**
 * SDK dialog helper
 */

public class DialogHelper {

    private static final String TAG = "UpgradeSDK_Dialog";

    /**
     * The dialog last chosen by showCustomDialog or showDefaultDialog; it is not cleared on hide,
     * so later calls rely on isDialogShowing to skip a hidden one.
     */
    private IUpgradeDialog upgradeDialog = null;

    /**
     * Set by showRequestingDialog and reset to null only when hideRequestingDialog dismisses it
     * while showing.
     */
    private Dialog requestingDialog = null;


    public DialogHelper() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * One shared instance, created when SingletonHolder is first loaded, so every caller works
     * with the same dialog fields.
     */
    public static DialogHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //singleton with lazy initialization
    private static class SingletonHolder {
        private static DialogHelper INSTANCE = new DialogHelper();

        private SingletonHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * Both hides run before the guards, so a null response or a finishing Activity still clears
     * whatever was on screen, and a new dialog never opens over an old one.
     */
    public void showUpgradeDialog(Context context,
                                  final UpdateResponse response,
                                  final UpgradeDialog.DialogListener listener) {

        //先关闭请求dialog,后续统一由userDialog控制
        hideRequestingDialog();
        hideUpgradeDialog();

        if (response == null) {
            return;
        }
        // A finishing Activity cannot host a new dialog window, so nothing is shown for it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {//输入的context没有效，这里不会抛出null异常哦
            return;
        }

        // An Application context has no window token for a dialog, so this case only logs an
        // error.
        if (context instanceof Application) {
            UpLogger.e(TAG, "context is application, can not show a upgradeDialog");
        }else{
            // If the configured dialog throws anywhere during setup, showCustomDialog returns
            // false and the built-in dialog is shown with the same response and listener.
            if (UpgradeConfig.iUpgradeDialog != null) {

                //custom dialog 显示失败，显示default dialog
                if (!showCustomDialog(response, listener)) {
                    showDefaultDialog(context, response, listener);
                }
            } else {
                showDefaultDialog(context, response, listener);
            }
        }
    }

    //show user custom dialog
    private boolean showCustomDialog(final UpdateResponse response,
                                     final UpgradeDialog.DialogListener listener) {

        UpLogger.d(TAG, "showCustomDialog");
        try {
            // The configured object is reused by reference, so it becomes the dialog the refresh
            // and hide methods act on, even if its setup then fails.
            upgradeDialog = UpgradeConfig.iUpgradeDialog;
            upgradeDialog.onInit(response);
            upgradeDialog.onBindListener(listener);
            upgradeDialog.onShow();
            // With a non-null oldApk the install button is offered at once, given its absolute
            // path and the isForce flag.
            if (response.oldApk != null) {
                UpLogger.d(TAG, "old apk exists, show install btn.");
                upgradeDialog.showInstallBtn(response.isForce, response.oldApk.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            UpLogger.d(TAG, "showCustomDialog failed :" + e.getMessage());
        }
        return false;
    }

    //show sdk default dialog
    private void showDefaultDialog(Context context,
                                   final UpdateResponse response,
                                   final UpgradeDialog.DialogListener listener) {
        UpLogger.d(TAG, "showDefaultDialog");
        try {
            upgradeDialog = new UpgradeDialog(context);
            upgradeDialog.onInit(response);
            upgradeDialog.onBindListener(listener);
            upgradeDialog.onShow();
            if (response.oldApk != null) {
                UpLogger.d(TAG, "old apk exists, show install btn.");
                upgradeDialog.showInstallBtn(response.isForce, response.oldApk.getAbsolutePath());
            }
        } catch (Exception e) {
            // Failures here are only logged and there is no further fallback, so the user sees no
            // upgrade dialog.
            UpLogger.d(TAG, "showDefaultDialog failed :" + e.getMessage());
        }
    }

    /**
     * progress is passed straight to the dialog; its range is not checked here.
     */
    public void refreshUpdateDialog(int progress) {
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            upgradeDialog.onProgress(progress);
        }
    }

    public void refreshUpdateDialogButton(boolean isForce, String path) {
        // Same guard as refreshUpdateDialog: a hidden or never-created dialog ignores the call.
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            upgradeDialog.showInstallBtn(isForce, path);
        }
    }

    public void hideUpgradeDialog() {
        // Exceptions from onHide are printed and swallowed so callers such as showUpgradeDialog
        // can go on to show the next dialog.
        if (upgradeDialog != null && upgradeDialog.isDialogShowing()) {
            try {
                upgradeDialog.onHide();
                UpLogger.e(TAG, "remove dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showRequestingDialog(Context context){
        // A new titleless Dialog with the SDK request layout is built on each call and stored for
        // hideRequestingDialog.
        requestingDialog = new Dialog(context);
        requestingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestingDialog.setContentView(R.layout.layout_request_dialog);
        requestingDialog.show();
    }



    public void hideRequestingDialog(){
        try {
            // The field is nulled only after a showing dialog is dismissed; if dismiss throws, the
            // exception is printed and the reference stays.
            if (requestingDialog != null && requestingDialog.isShowing()) {
                requestingDialog.dismiss();
                requestingDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
