/*
 * Defines the QQ wallet scheme prefix and the app id, and CALLBACK_SCHEME as their plain
 * concatenation, so changing either constant changes the scheme.
 */
package com.didi.payment.thirdpay.channel.qq;

import com.didi.hotpatch.Hack;

public class QQPayConstant {
    public static final String QQ_PAY_SCHEME_DATA_PRE = "qwalletpay";
    public static final String QQ_CAR_APP_ID = "YOUR_QQ_APP_ID";
    public static final String CALLBACK_SCHEME = QQ_PAY_SCHEME_DATA_PRE + QQ_CAR_APP_ID;

    public QQPayConstant() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }
}
