/*
 * Builds the two dialogs around the card scan check through one shared builder: a fixed prompt to
 * scan, and a refusal dialog whose title and message come from the server when it gives them. Both
 * send the scan and cancel buttons to the caller's Callback, and neither opens once the activity
 * is finishing.
 */
package com.didi.payment.creditcard.global.ocr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.bean.OCRVerifyInfo;

/**
 * The dialogs around the card scan check: asking the user to scan the card, and telling why a scan was refused.
 */
public class OcrDialogUtil {

    public interface Callback {
        void onOk();

        void onCancel();
    }

    public static void showOrcConfirmDialog(Activity activity, Callback callback) {
        show(activity, activity.getString(R.string.one_payment_creditcard_global_ocr_title),
                activity.getString(R.string.one_payment_creditcard_global_ocr_msg), callback);
    }

    public static void showOcrErrorDialog(Activity activity, Callback callback, OCRVerifyInfo verify) {
        // Title and message fall back separately: a verify with a title but an empty msg shows
        // that title over the default scan message, and a null verify gives the same dialog as
        // showOrcConfirmDialog.
        String title = verify != null && !TextUtils.isEmpty(verify.title) ? verify.title
                : activity.getString(R.string.one_payment_creditcard_global_ocr_title);
        String msg = verify != null && !TextUtils.isEmpty(verify.msg) ? verify.msg
                : activity.getString(R.string.one_payment_creditcard_global_ocr_msg);
        show(activity, title, msg, callback);
    }

    private static void show(Activity activity, String title, String msg, final Callback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is not cancelable, so back and outside taps do nothing and it closes only
        // through a button; each button calls at most one callback method, and none when callback
        // is null.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.one_payment_creditcard_global_ocr_scan, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                })
                .setNegativeButton(R.string.one_payment_creditcard_global_ocr_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }
}
