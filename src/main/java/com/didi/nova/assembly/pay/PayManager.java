/*
 * Single entry point that forwards WeChat and Alipay payment requests, with their JSON parameters
 * and JS bridge callback, to one handler of each kind.
 */
package com.didi.nova.assembly.pay;

import android.app.Activity;
import android.content.Context;

import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

public class PayManager {
    private WeChatPayHandler wxPayHandler;
    private AlipayHandler alipayHandler;
    public PayManager() {
        // Both handlers are created with the manager and reused for every call on it.
        wxPayHandler = new WeChatPayHandler();
        alipayHandler = new AlipayHandler();
    }

    /**
     * 使用微信支付
     * @param jsonObject
     * @param callbackFunction
     */
    public void payWithWeChat(Context context, JSONObject jsonObject, CallbackFunction callbackFunction) {
        wxPayHandler.pay(context, jsonObject, callbackFunction);
    }

    /**
     * 使用支付宝支付
     * @param activity
     * @param jsonObject
     * @param callbackFunction
     */
    public void payWithAlipay(Activity activity, JSONObject jsonObject, CallbackFunction callbackFunction) {
        // Alipay needs an Activity because the SDK PayTask is built from it.
        alipayHandler.pay(activity, jsonObject, callbackFunction);
    }
}
