/*
 * Shows the sign pages' AlertDialogs and opens a channel's detail page. Every dialog path first
 * drops the request when the activity is null or finishing. The View.OnClickListener variants all
 * go through show, which passes the dialog's click on to the listener, while promptLoginDialog and
 * showOneButtonDialog attach their own actions. The show*Activity methods all go through
 * showDetail and differ only in the target page and the channel id put in the Intent.
 */
package com.didi.sdk.pay.sign.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.PaypalDetailActivity;
import com.didi.sdk.pay.sign.SignDetailActivity;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.SystemUtil;

/**
 * Dialogs and checks shared by the sign pages.
 */
public class SignUtil {
    /**
     * isQQClientAvailable checks for this package through SystemUtil.isAppInstalled.
     */
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    /**
     * The login has expired: confirming starts login.
     */
    public static void promptLoginDialog(final Activity activity, String message) {
        // A dialog needs a live window, so a null or finishing activity gets no dialog and no
        // login prompt.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Login starts only from the confirm button, and dismissing the dialog any
                        // other way does nothing.
                        PayCommonParamsUtil.getInstance().startLogin(activity);
                    }
                })
                .show();
    }

    /**
     * finishOnConfirm also closes the page when the button is pressed.
     */
    public static void showOneButtonDialog(final Activity activity, String message, final boolean finishOnConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With finishOnConfirm false the button only dismisses the dialog, which
                        // AlertDialog does after any button press.
                        if (finishOnConfirm) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }

    public static boolean isQQClientAvailable(Context context) {
        return SystemUtil.isAppInstalled(context, QQ_PACKAGE_NAME);
    }

    public static void showWXLowVersionDialog(Activity activity) {
        // The page stays open after the notice, because finishOnConfirm is false.
        showOneButtonDialog(activity, activity.getString(R.string.one_payment_error_wx_unsupport), false);
    }

    public static void showWXUnstalledDialog(Activity activity) {
        showOneButtonDialog(activity, activity.getString(R.string.one_payment_cashier_wechat_not_installed), false);
    }

    /**
     * A one-button notice that something is done; finishOnConfirm also closes the page.
     */
    public static void showOneButtonCompletedDialog(Activity activity, String message, boolean finishOnConfirm) {
        showOneButtonDialog(activity, message, finishOnConfirm);
    }

    /**
     * A one-button notice; the listener hears the button.
     */
    public static void showOneButtonDialogByCallBack(Activity activity, String message, View.OnClickListener listener) {
        // A null title and a null negative text leave one confirm button and no title.
        show(activity, null, message, activity.getString(R.string.confirm), listener, null);
    }

    /**
     * Asks before a sign is cancelled; the listener hears the confirmation.
     */
    public static void showCancelSignDialog(Activity activity, String message, View.OnClickListener onConfirm) {
        // The cancel button has no listener, so it only dismisses the dialog, and onConfirm runs
        // for the confirm button alone.
        show(activity, null, message, activity.getString(R.string.confirm), onConfirm, activity.getString(R.string.cancel));
    }

    /**
     * Cancelling failed: the listener hears a retry.
     */
    public static void showCancelSignFailDialog(Activity activity, String title, String message, View.OnClickListener onRetry) {
        show(activity, title, message, activity.getString(R.string.confirm), onRetry, activity.getString(R.string.cancel));
    }

    /**
     * The channel is now the default; the listener hears the button.
     */
    public static void showSetDefaultPaySuccessDialog(Activity activity, String message, View.OnClickListener listener) {
        show(activity, null, message, activity.getString(R.string.confirm), listener, null);
    }

    /**
     * This is the shared builder for the listener-based dialogs: the title may be null, and a null
     * negative text means there is no second button.
     */
    private static void show(Activity activity, String title, String message, String positive,
                             final View.OnClickListener listener, String negative) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The listener receives the pressed Button as its View, looked up on
                            // the dialog by which, and here that is always the positive button.
                            listener.onClick(((AlertDialog) dialog).getButton(which));
                        }
                    }
                });
        if (negative != null) {
            builder.setNegativeButton(negative, null);
        }
        builder.show();
    }

    public static void showAlipayActivity(Activity activity, String activityMsg) {
        // The channel openers differ only in page class and channel id, and SignDetailActivity
        // serves every channel here except the Paypal one.
        showDetail(activity, SignDetailActivity.class, 134, activityMsg);
    }

    public static void showWeChatActivity(Activity activity, String activityMsg) {
        showDetail(activity, SignDetailActivity.class, 133, activityMsg);
    }

    public static void showBankCardActivity(Activity activity, String activityMsg) {
        showDetail(activity, SignDetailActivity.class, 136, activityMsg);
    }

    public static void showQQDetailActivity(Activity activity, String activityMsg) {
        showDetail(activity, SignDetailActivity.class, 144, activityMsg);
    }

    public static void showPaypalDetailActivity(Activity activity, String activityMsg) {
        showDetail(activity, PaypalDetailActivity.class, 152, activityMsg);
    }

    public static void showCreditCardDetailActivity(Activity activity, String activityMsg, SignInfo info) {
        showDetail(activity, SignDetailActivity.class, 150, activityMsg);
    }

    /** Opens a channel's sign page with the extras BaseSignActivity reads. */
    private static void showDetail(Activity activity, Class<? extends Activity> page, int channel, String activityMsg) {
        Intent intent = new Intent(activity, page);
        // The channel id is put as an int extra, so a reader must use getIntExtra with the same
        // key.
        intent.putExtra("channel", channel);
        intent.putExtra("activity_msg", activityMsg);
        // The page is started without a request code, so no result comes back to the caller.
        activity.startActivity(intent);
    }
}
