/*
 * Keeps one shared instance. pay stores the parameters and callback, then starts the cashier
 * activity with the parameters under DDPSDKPayParams.BUNDLE_KEY. The getters return what the
 * latest pay call stored. Each pay call overwrites the previous order's values, and nothing here
 * clears them.
 */
package com.didi.didipay.pay;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;

/**
 * Opens the wallet cashier for one order and keeps its parameters and result callback while it is open.
 */
public class DidipayTask {
    private static final DidipayTask INSTANCE = new DidipayTask();
    private DDPSDKPayParams payParams;
    private CallBack payListener;

    public static DidipayTask getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, DDPSDKPayParams params, CallBack callBack) {
        payParams = params;
        payListener = callBack;
        Intent intent = new Intent(activity, DidipayMainActivity.class);
        intent.putExtra(DDPSDKPayParams.BUNDLE_KEY, params);
        activity.startActivity(intent);
    }

    public DDPSDKPayParams getPayParams() {
        return payParams;
    }

    public CallBack getPayListener() {
        return payListener;
    }

    public interface CallBack {
        void onSuccess();

        void onFailed();

        void onCancel();
    }
}
