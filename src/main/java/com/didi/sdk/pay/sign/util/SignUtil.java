package com.didi.sdk.pay.sign.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.SystemUtil;

/**
 * Dialogs and checks shared by the sign pages.
 */
public class SignUtil {
    private static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    /**
     * The login has expired: confirming starts login.
     */
    public static void promptLoginDialog(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        showOneButtonDialog(activity, activity.getString(R.string.one_payment_error_wx_unsupport), false);
    }

    public static void showWXUnstalledDialog(Activity activity) {
        showOneButtonDialog(activity, activity.getString(R.string.one_payment_cashier_wechat_not_installed), false);
    }
}
