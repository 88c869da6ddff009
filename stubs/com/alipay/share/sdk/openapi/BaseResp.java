/* Stand-in for the Alipay share SDK (vendor jar): base of a response; errCode 0 is success. */
package com.alipay.share.sdk.openapi;

public class BaseResp {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public int errCode;
    public String errStr;
    public String transaction;
}
