/*
 * Stand-in for the common SDK's DialogHelper (com.didi.sdk.login.view): builds and shows a CommonDialog, and keeps
 * one process-wide loading dialog (loadingDialog / removeLoadingDialog).
 */
package com.didi.sdk.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

    /** The listener DialogHelper hands to its dialog; override the buttons you need. */
    public static class DialogHelperListener extends CommonDialog.CommonDialogListener {
    }

    private static ProgressDialog loadingDialog;

    private final CommonDialog dialog;

    public DialogHelper(Context context) {
        dialog = new CommonDialog(context);
    }

    public void setTitleContent(String title, String... content) {
        dialog.setTitleContent(title, content);
    }

    public void setSubmitBtnText(String text) {
        dialog.setSubmitBtnText(text);
    }

    public void setCancelBtnText(String text) {
        dialog.setCancelBtnText(text);
    }

    public void setButtonType(CommonDialog.ButtonType type) {
        dialog.setButtonType(type);
    }

    public void setIconType(CommonDialog.IconType type) {
        dialog.setIconType(type);
    }

    public void setListener(CommonDialog.CommonDialogListener listener) {
        dialog.setListener(listener);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Shows the loading dialog, replacing one still up. */
    public static void loadingDialog(Context context, String message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        removeLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.show();
    }

    public static void removeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
