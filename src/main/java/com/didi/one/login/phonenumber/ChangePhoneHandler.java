/*
 * Starts the change-phone-number flow. It shows a progress dialog and sends the stored phone and
 * token to a server check. A zero errno opens a bulleted hint dialog whose OK button launches the
 * change-number activity by class name; any other errno shows the server's error text in a dialog.
 * A transport failure or a null response shows a toast instead. Callers pass a fragment when the
 * result should reach that fragment's onActivityResult, or null to deliver it to the activity.
 */
package com.didi.one.login.phonenumber;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangePhoneHandler {
    /**
     * The target is resolved by this fully qualified name inside the caller's own package, so
     * renaming or moving ChangePhoneNumberActivity must be mirrored here.
     */
    private static final String changePhoneActivityName = "com.didi.one.login.phonenumber.ChangePhoneNumberActivity";

    /**
     * 换绑手机号入口
     */
    public static void go2PhonwNumberChange(final FragmentActivity activity, final Fragment fragment, final int requestCode) {
        // Both onFailure and handleCheckResult dismiss this dialog, so every callback path closes
        // it.
        LoginProgressDialog.showDialog(activity, activity.getString(R.string.one_login_str_captcha_verifying), false);
        PostCheckChangePhoneNumber params = new PostCheckChangePhoneNumber(activity.getApplicationContext());
        // The cell and ticket are read from LoginStore at call time, so the user must already be
        // logged in for the check to be meaningful.
        params.setCell(LoginStore.getPhone()).setTicket(LoginStore.getToken());

        LoginStore.getInstance().checkChangePhoneNumber(params, new RpcService.Callback<ResponseCheckChangePhoneNumber>() {
            @Override
            public void onSuccess(ResponseCheckChangePhoneNumber responseCheckChangePhoneNumber) {
                handleCheckResult(responseCheckChangePhoneNumber);
            }

            @Override
            public void onFailure(IOException e) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(activity, activity.getResources().getString(R.string.one_login_str_setvice_wander_tip));
            }

            // The progress dialog is dismissed first. A null response only shows a toast and sends
            // no analytics event.
            public void handleCheckResult(ResponseCheckChangePhoneNumber responseCheckChangePhoneNumber){
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                if (responseCheckChangePhoneNumber != null) {
                    Map<String, Object> map = new HashMap<>();
                    // errno 0 is reported as status 1 and any other errno as status 0, before the
                    // branch below chooses which dialog to show.
                    if(responseCheckChangePhoneNumber.errno == 0){
                        map.put("status", 1);
                    }else{
                        map.put("status", 0);
                    }
                    OmegaUtil.sendEvent("phone_change_ck", map);

                    if (responseCheckChangePhoneNumber.errno == 0) {
                        // data carries the hint lines for the dialog. A null or empty list falls
                        // back to the three default strings in buildDialogMessage.
                        showChangePhoneDialog(responseCheckChangePhoneNumber.data, activity, fragment, requestCode);
                        OmegaUtil.sendEvent("chphone_popup_sw");
                    } else {
                        showErrorDialog(activity, responseCheckChangePhoneNumber.error);
                    }
                } else {
                    ToastHelper.showShortError(activity, activity.getResources().getString(R.string.one_login_str_setvice_wander_tip));
                }
            }

        });
    }

    /**
     * 尝试换绑弹出对话窗口
     */
    public static void showChangePhoneDialog(final ArrayList<String> hints, final FragmentActivity activity, final Fragment fragment, final int requestCode) {
        // The builder gets the application context while show() uses the activity's fragment
        // manager, so the activity must still be able to host fragments at this point.
        new AlertDialogFragment.Builder(activity.getApplicationContext())
                .setIcon(AlertController.IconType.INFO)
                .setMessage(buildDialogMessage(hints, activity))
                .setCancelable(true)
                .setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
                    @Override
                    public void onCancel(AlertDialogFragment dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButton(activity.getString(R.string.one_login_ok), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        // The activity is launched before the dialog is dismissed. Cancelling the
                        // dialog only dismisses it, so no activity starts and the caller receives
                        // no result.
                        startChangePhoneActivity(activity, fragment, requestCode);

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setPositiveButtonDefault()
                .create()
                .show(activity.getSupportFragmentManager(), null);
    }

    /**
     * Joins the hints as lines starting with "• ", separated by "\n" with none after the last
     * line, tints the text gray, then recolors each bullet. For ["A","B"] the text is "• A\n• B",
     * of length 7. The gray span runs from 0 to 6, and the bullet spans are [0,1) and [4,5).
     */
    private static SpannableStringBuilder buildDialogMessage(ArrayList<String> hints, FragmentActivity activity) {

        StringBuilder sb = new StringBuilder();
        // Null or empty input is replaced by a new local list of defaults rather than filled in
        // place, so the caller's list is never changed.
        if (hints == null || hints.size() <= 0) {
            hints = new ArrayList<>();
            hints.add(activity.getString(R.string.one_login_alert_dialog_content1));
            hints.add(activity.getString(R.string.one_login_alert_dialog_content2));
            hints.add(activity.getString(R.string.one_login_alert_dialog_content3));
        }

        for (int i = 0; i < hints.size(); i++) {
            sb.append("\u2022 " + hints.get(i));
            if (i + 1 != hints.size()) {
                sb.append("\n");
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());

        if (ssb.length() > 0) {
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.one_login_color_gray)), 0, ssb.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // pos starts at -1, so the first search begins at index 0. Each later search starts one
        // past the previous bullet, which finds bullets in order, one per hint.
        int pos = -1;
        for (int i = 0; i < hints.size(); i++) {
            pos = pos + 1;
            // Any bullet character that appears inside a hint's own text is matched here too,
            // because the search only looks for the character.
            pos = sb.indexOf("\u2022", pos);
            ssb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.one_login_color_update_phone_prompt_dot)), pos, pos + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * 不能尝试换绑弹出对话窗口
     */
    private static void showErrorDialog(FragmentActivity activity, String message) {
        // A null activity shows nothing. message is the server's error text and is shown as is.
        if (activity != null) {
            new AlertDialogFragment.Builder(activity)
                    .setIcon(AlertController.IconType.INFO)
                    .setMessage(message)
                    .setCancelable(true)
                    .setPositiveButton(activity.getResources().getString(R.string.one_login_str_confirm), new AlertDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(AlertDialogFragment dialog, View which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButtonDefault()
                    .create()
                    .show(activity.getSupportFragmentManager(), null);
        }
    }

    /**
     * 启动手机号换绑界面
     */
    private static void startChangePhoneActivity(FragmentActivity activity, Fragment fragment, int requestCode) {
        // Prefers the fragment so that requestCode comes back to its onActivityResult. Without a
        // fragment the activity receives it. A null activity launches nothing.
        if (activity != null) {
            Intent intent = new Intent().setComponent(new ComponentName(activity.getPackageName(), changePhoneActivityName));
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

}
