package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.web.WebProxy;

/**
 * Description: 招行支付
 */
public interface ICmbPayApi {

    /**
     * 调用签约
     */
    void sign(WebProxy proxy);
}
