/*
 * Listener that IQQPayApi.addCallback registers to receive a QQPayResult.
 */
package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.channel.qq.QQPayResult;

public interface IQQPayCallback {
    void onResult(QQPayResult result);
}
