/*
 * Holder obtained through SingletonHolder that keeps the QQ app id and the result callback.
 * QQPayImpl sets both values, and QQPayEntryActivity reads them when QQ returns a response.
 */
package com.didi.payment.thirdpay.channel.qq;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.IQQPayCallback;
import com.didi.payment.thirdpay.util.SingletonHolder;

public class QQPayCallbackSingleton {
    /**
     * Set by QQPayImpl.addCallback and cleared by removeCallback; while null, results are silently
     * dropped.
     */
    private IQQPayCallback callback;

    private String appId;

    private QQPayCallbackSingleton() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    public static QQPayCallbackSingleton getInstance() {
        return SingletonHolder.getInstance(QQPayCallbackSingleton.class);
    }

    public static void release() {
        SingletonHolder.remove(QQPayCallbackSingleton.class);
    }

    public void setCallback(IQQPayCallback callback) {
        this.callback = callback;
    }

    public IQQPayCallback getCallback() {
        return this.callback;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
