/*
 * Starts signing for this channel by asking the given WebProxy to open its web sign page; a null
 * proxy is ignored and no result is reported.
 */
package com.didi.payment.thirdpay.channel.cmb;

import com.didi.hotpatch.Hack;
import com.didi.payment.thirdpay.openapi.ICmbPayApi;
import com.didi.payment.thirdpay.web.WebProxy;

public class CmbPayImpl implements ICmbPayApi {
    public CmbPayImpl() {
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
