/*
 * Static helpers that build the sign feature's dialogs over a FragmentActivity: retry prompts for
 * failed signing or cancelling, a confirm prompt, a prompt to refresh a pending sign result, and a
 * download prompt. The simple ones delegate to PayChinaDialog. The two that need a title or custom
 * buttons build an AlertDialogFragment and show it through the activity's support fragment manager
 * under a fixed tag. Callbacks may be null in the confirm and refresh dialogs.
 */
package com.didi.payment.paymethod.feature.china.sign.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.didi.payment.base.view.PayChinaDialog;
import com.didi.payment.paymethod.R;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;

public class PayMethodDialogUtil {

    /**
     * Retry prompt whose OK runs the callback; SignPresenter uses it to run sign again with the
     * same arguments.
     */
    public static void showSignFailedDialog(FragmentActivity activity, String msg, PayChinaDialog.OkCallback callback) {
        PayChinaDialog.showRetry(activity, msg, callback);
    }

    public static void showCancelSignConfirmDialog(FragmentActivity activity, String msg, PayChinaDialog.OkCallback callback) {
        // The confirm dialog takes a two-button Callback, so the given OkCallback is wrapped and
        // cancelling does nothing.
        PayChinaDialog.show(activity, msg, new PayChinaDialog.Callback() {
            @Override
            public void onOk() {
                if (callback != null) {
                    callback.onOk();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public static void showCancelSignFailDialog(FragmentActivity activity, String msg, int cardType, PayChinaDialog.OkCallback callback) {
        // An empty or null message gets a fallback: cardType 2 picks one string, and every other
        // card type picks the other.
        if (TextUtils.isEmpty(msg)) {
            msg = cardType == 2 ? activity.getString(R.string.paymethod_pay_cancel_sign_fail)
                    : activity.getString(R.string.paymethod_wxagent_release_fail);
        }
        PayChinaDialog.showRetry(activity, msg, callback);
    }

    public static void showRetryPollDialog(FragmentActivity activity, String title, String msg, final PayChinaDialog.OkCallback callback) {
        // Both buttons dismiss the dialog themselves; only the positive one calls back, and with a
        // null callback it just closes.
        new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButtonDefault()
                .setDefaultButtonTxtColor(R.color.paymethod_orange)
                .setPositiveButton(R.string.paymethod_str_refresh_result, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                })
                .setNegativeButton(R.string.paymethod_pay_close_txt, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show(activity.getSupportFragmentManager(), "RetryPollDialog");
    }

    public static void showAlipayNotInstallDialog(FragmentActivity activity, final String url) {
        new AlertDialogFragment.Builder(activity)
                .setIcon(AlertController.IconType.INFO)
                .setMessage(activity.getString(R.string.paymethod_alipay_not_installed))
                .setPositiveButtonDefault()
                .setDefaultButtonTxtColor(R.color.paymethod_orange)
                .setPositiveButton(R.string.paymethod_to_download, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismiss();
                        // The url is parsed only when the download button is pressed, then opened
                        // with an ACTION_VIEW intent started from the same activity.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.paymethod_cancel, new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View v) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show(activity.getSupportFragmentManager(), "RetryDialog");
    }
}
