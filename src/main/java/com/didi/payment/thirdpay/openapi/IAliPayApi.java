package com.didi.payment.thirdpay.openapi;

import android.app.Activity;
import android.content.Context;

/**
 * Alipay channel: pay with an order string, sign and verify through Alipay pages.
 */
public interface IAliPayApi {

    void pay(Activity activity, String payString);

    void sign(Context ctx, String signUrl);

    void verify(Context ctx, String vertifyUrl);

    boolean isInstalled();

    void addCallback(IAliPayCallback callback);

    void removeCallback();
}
