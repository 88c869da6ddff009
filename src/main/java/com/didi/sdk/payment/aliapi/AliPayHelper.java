package com.didi.sdk.payment.aliapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.sdk.app.PayTask;
import com.didi.sdk.payment.IPayHelper;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.UnsupportException;

import java.util.HashMap;

/**
 * Pays through the Alipay app with the order string the server made ("payString"); the result is
 * then queried from the server when the page comes back.
 */
public class AliPayHelper implements IPayHelper {

    public static final String ALIPAY_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    private boolean mHasResult = false;

    @Override
    public void pay(final Activity activity, HashMap<String, Object> params) {
        final String payString = String.valueOf(params.get("payString"));
        // PayTask.pay blocks until the user is back, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                new PayTask(activity).pay(payString, true);
            }
        }).start();
        setHasResult(true);
    }

    @Override
    public boolean isSupport(Activity activity, String appId) throws UnsupportException {
        if (!isInstalled(activity)) {
            throw new UnsupportException(activity.getString(R.string.one_payment_app_not_installed));
        }
        return true;
    }

    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean hasResult() {
        return mHasResult;
    }

    @Override
    public void setHasResult(boolean result) {
        mHasResult = result;
    }
}
