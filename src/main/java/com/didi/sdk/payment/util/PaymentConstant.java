/*
 * Holds one shared string constant, TAG_SENSITIVE, whose value is "sensitive".
 */
package com.didi.sdk.payment.util;

import com.didi.hotpatch.Hack;

public class PaymentConstant {

    public static final String TAG_SENSITIVE = "sensitive";

    public PaymentConstant() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
