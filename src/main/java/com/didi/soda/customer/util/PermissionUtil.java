/*
 * Requests runtime permissions through PermissionHelper and, before a request, can show a custom
 * non-cancelable dialog whose confirm button reports which action it offered. The caller's
 * PermissionCallback gets that action and acts on it; the dialog itself starts neither a request
 * nor the settings page. openPermissionSettings opens a vendor permission editor when the system
 * name matches, or else the app's details page. It finishes the activity after launching either
 * one.
 */
package com.didi.soda.customer.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.didi.soda.customer.R;
import com.didichuxing.sofa.permission.PermissionHelper;

public class PermissionUtil {

    /**
     * Passed back through onConfirm so the callback knows whether the dialog offered a request or
     * a trip to settings.
     */
    public static final int ACTION_APPLY = 1;
    public static final int ACTION_GO_SETTING = 2;

    public interface PermissionCallback {
        void onConfirm(int action);

        void onCancel();
    }

    public static void handlePermissionsResult(Activity activity,
                                               int requestCode,
                                               @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
        // Hands the system's permission result to PermissionHelper with the arguments unchanged.
        PermissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        PermissionHelper.requestPermission(activity, permissions);
    }

    public static void requestPermissionWithDialog(Activity activity, String[] permissions, PermissionCallback callback) {
        // The dialog offers settings whenever shouldShowRationale returns true, which includes a
        // null or empty array; it offers ACTION_APPLY only when every permission's rationale check
        // returns true. Example: two permissions where the second reports false give
        // ACTION_GO_SETTING.
        if (shouldShowRationale(activity, permissions)) {
            createPermissionDialog(activity, ACTION_GO_SETTING, callback).show();
        } else {
            createPermissionDialog(activity, ACTION_APPLY, callback).show();
        }
    }

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        return PermissionHelper.isPermissionsGranted(activity, permissions);
    }

    // 任一权限无需展示解释时返回 true
    private static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // A null or empty array returns true without asking ActivityCompat, and the loop stops at
        // the first permission whose check returns false.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        for (String perm : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                return true;
            }
        }

        return false;
    }

    private static AlertDialog createPermissionDialog(Activity activity, final int type,
                                                      final PermissionCallback callback) {
        String contentStr;
        String okStr;
        // Only the labels differ between the two types; any type other than ACTION_APPLY gets the
        // settings wording.
        if (type == ACTION_APPLY) {
            okStr = activity.getResources().getString(R.string.customer_dialog_apply);
            contentStr = activity.getResources().getString(R.string.customer_permission_apply_desc);
        } else {
            okStr = activity.getResources().getString(R.string.customer_dialog_go_setting);
            contentStr = activity.getResources().getString(R.string.customer_permission_go_setting_desc);
        }

        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_permission_apply_dialog,
                null, false);
        TextView title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView content = (TextView) contentView.findViewById(R.id.tv_content);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        TextView apply = (TextView) contentView.findViewById(R.id.tv_apply);

        // With cancel disabled, back presses and outside taps don't close the dialog, so the user
        // has to pick one of the two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(contentView)
                .setCancelable(false)
                .create();

        title.setText(activity.getResources().getString(R.string.customer_permission_apply));

        content.setText(contentStr);

        cancel.setText(activity.getResources().getString(R.string.customer_dialog_cancel));
        apply.setText(okStr);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the dialog before notifying the callback, and a null
                // callback is tolerated.
                dialog.dismiss();
                if (null != callback) {
                    callback.onCancel();
                }
            }
        });

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm(type);
                }
            }
        });

        return dialog;
    }

    // 打开应用权限设置页面
    public static void openPermissionSettings(Activity activity) {
        String systemName = CustomerSystemUtil.getSystemName();
        String miui = "xiaomi"; // 小米MIUI系统
        // Lowercasing makes the match ignore case; a null or empty name is left as is, fails
        // equals, and goes to the app details page.
        systemName = !TextUtils.isEmpty(systemName) ? systemName.toLowerCase() : systemName;

        if (miui.equals(systemName)) {
            openMiuiPermissionSettings(activity);
        } else {
            openAppDetailsSettings(activity);
        }
    }

    // 打开应用详情
    private static void openAppDetailsSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        // The calling activity is finished right after the settings screen is started.
        activity.finish();
    }

    private static void openMiuiPermissionSettings(Activity activity) {
        Intent appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        appIntent.setComponent(new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        appIntent.putExtra("extra_pkgname", activity.getPackageName());
        // Any exception from launching the vendor editor, such as no matching activity, falls back
        // to the app details page, which finishes the activity itself.
        try {
            activity.startActivity(appIntent);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsSettings(activity);
        }
    }
}
