/*
 * Holds the process-wide app id and the result callback shared by WXPayImpl and both entry
 * activities; the one instance comes from SingletonHolder, keyed by this class.
 */
package com.didi.payment.thirdpay.channel.wx;

import com.didi.payment.thirdpay.openapi.IWXPayCallback;
import com.didi.payment.thirdpay.util.SingletonHolder;

public class WXPayCallbackSingleton {

    private String appId;
    private IWXPayCallback callback;

    /**
     * Private, so outside code cannot create instances with new.
     */
    private WXPayCallbackSingleton() {
    }

    public static WXPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(WXPayCallbackSingleton.class);
    }

    public static void release() {
        SingletonHolder.remove(WXPayCallbackSingleton.class);
    }

    /**
     * Only one callback is held; a new one replaces the old, and null removes it.
     */
    public void setCallback(IWXPayCallback callback) {
        this.callback = callback;
    }

    public IWXPayCallback getCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

}
