package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.web.WebProxy;

/**
 * Description: PayPal支付
 */
public interface IPayPalPayApi {

    /**
     * 调用签约
     */
    void sign(WebProxy proxy);


}
