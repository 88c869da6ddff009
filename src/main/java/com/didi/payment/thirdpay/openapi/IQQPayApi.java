package com.didi.payment.thirdpay.openapi;

import android.content.Context;

import java.util.HashMap;

/**
 * QQ wallet channel: pay with the server's sign info, sign through a QQ page.
 */
public interface IQQPayApi {

    void registerApp(String appId);

    void unregisterApp();

    boolean isSupportPay();

    boolean isSupportFreePay();

    boolean isInstalled();

    void pay(HashMap<String, Object> signInfo);

    void sign(Context context, String signUrl);

    void addCallback(IQQPayCallback callback);

    void removeCallback();
}
