/*
 * Starts PayPal signing by delegating to WebProxy.openWebSignPage; a null proxy returns silently,
 * and nothing is dispatched to any callback.
 */
package com.didi.payment.thirdpay.channel.paypal;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.IPayPalPayApi;
import com.didi.payment.thirdpay.web.WebProxy;

public class PayPalImpl implements IPayPalPayApi {
    public PayPalImpl() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }

    @Override
    public void sign(WebProxy proxy) {
        if (proxy == null) {
            return;
        }

        proxy.openWebSignPage();
    }

}
