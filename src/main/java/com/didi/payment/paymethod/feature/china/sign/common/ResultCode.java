package com.didi.payment.paymethod.feature.china.sign.common;

/**
 * 签约结果码
 */
public class ResultCode {
    /**
     * 签约成功
     */
    public static final int SIGN_SUCCESS = 1;
    /**
     * 签约失败
     */
    public static final int SIGN_FAILED = 2;
    /**
     * 取消绑定成功
     */
    public static final int CANCEL_SIGN_SUCCESS = 3;
    /**
     * 取消绑定失败
     */
    public static final int CANCEL_SIGN_FAILED = 4;
}
