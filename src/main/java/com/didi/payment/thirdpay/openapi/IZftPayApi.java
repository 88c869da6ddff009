package com.didi.payment.thirdpay.openapi;

import com.didi.payment.thirdpay.web.WebProxy;

/**
 * Description: 中付支付
 */
public interface IZftPayApi {

    /**
     * 调用签约
     */
    void sign(WebProxy proxy);
}
