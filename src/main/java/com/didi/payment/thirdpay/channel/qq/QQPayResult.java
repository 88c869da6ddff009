/*
 * Holds a QQ payment outcome filled in by QQPayEntryActivity or QQPayImpl; the fields start as 0,
 * equal to CODE_OK, and null.
 */
package com.didi.payment.thirdpay.channel.qq;

import com.didi.hotpatch.Hack;

public class QQPayResult {
    public static final int CODE_OK = 0;
    public static final int CODE_UNKNOWN = -9999999;


    public int errCode;
    public String errStr;

    public QQPayResult() {
        if(Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            }catch(Throwable t) {
            }
        }
    }
}
