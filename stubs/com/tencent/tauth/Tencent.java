/*
 * Stand-in for the QQ Connect open SDK (com.tencent.tauth, vendor jar). Hands a share to the QQ app when it is
 * installed (an intent to its package carrying the share bundle) and answers "not installed" otherwise; the QQ
 * app's answer comes back in the result intent's extras, read by handleResultData (a result without them is
 * not QQ's and is left alone).
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int ERROR_NOT_INSTALLED = -6;
    public static final String EXTRA_RESULT = "key_action_result";
    public static final String EXTRA_ERROR_CODE = "key_error_code";
    public static final String EXTRA_ERROR_MSG = "key_error_msg";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return appId;
    }

    public boolean isQQInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQQ", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "shareToQzone", REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, Bundle params, IUiListener listener, String action, int requestCode) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            }
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
            return true;
        }
        String result = data.getStringExtra(EXTRA_RESULT);
        if (result == null) {
            return false;
        }
        if ("complete".equals(result)) {
            listener.onComplete(data.getExtras());
        } else if ("error".equals(result)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, -1), data.getStringExtra(EXTRA_ERROR_MSG), null));
        } else {
            listener.onCancel();
        }
        return true;
    }
}
