/*
 * Holds the Alipay app's package name, which AliPayImpl.isInstalled passes to ThirdPayUtil to
 * check whether that app is installed.
 */
package com.didi.payment.thirdpay.channel.alipay;

import com.didi.hotpatch.Hack;

public class AliPayConstant {
    public static final String ALIPAY_APK_PACKAGE_NAME = "com.eg.android.AlipayGphone";

    public AliPayConstant() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }
}
