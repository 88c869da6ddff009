/*
 * Listener that IAliPayApi.addCallback registers to receive an AliPayResult.
 */
package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.alipay.AliPayResult;

public interface IAliPayCallback {
    void onResult(AliPayResult result);
}
