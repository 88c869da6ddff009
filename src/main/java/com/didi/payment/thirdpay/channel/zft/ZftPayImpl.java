/*
 * Signs by asking the supplied WebProxy to open its web signing page; a null proxy makes sign do
 * nothing.
 */
package com.didi.payment.thirdpay.channel.zft;

import com.didi.payment.thirdpay.openapi.IZftPayApi;
import com.didi.payment.thirdpay.web.WebProxy;

/**
 * Description: 中付支付
 */
public class ZftPayImpl implements IZftPayApi {

    @Override
    public void sign(WebProxy proxy) {
        if (proxy != null) {
            proxy.openWebSignPage();
        }
    }
}
