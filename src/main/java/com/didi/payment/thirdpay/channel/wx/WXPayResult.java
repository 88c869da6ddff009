/*
 * Result record passed to IWXPayCallback; errCode holds one of these codes or the SDK's own
 * errCode.
 */
package com.didi.payment.thirdpay.channel.wx;

public class WXPayResult {

    public static final int CODE_OK = 0;
    public static final int CODE_COMM = -1;
    public static final int CODE_USER_CANCEL = -2;
    public static final int CODE_SENT_FAILED = -3;
    public static final int CODE_AUTH_DENIED = -4;
    /**
     * Set locally by WXPayImpl when the app is missing or too old.
     */
    public static final int CODE_UNSUPPORT = -5;
    public static final int CODE_UNKNOWN = -9999999;

    public int errCode;
    public String errStr;

}
