/*
 * Enumerates the SDK's payment outcomes, each carrying a fixed integer code that getCode returns.
 */
package com.didi.didipay.pay.model.pay;

/**
 * SDK支付状态
 */
public enum DDPSDKCode {
    DDPSDKCodeUnknow(0),      //未知
    DDPSDKCodeCancel(1),      //  订单取消
    DDPSDKCodeSuccess(2),     //  成功
    DDPSDKCodeFail(3);        //   失败

    private DDPSDKCode(int code) {
        mCode = code;
    }

    /**
     * Set once by the constructor from the constant's declaration and never reassigned.
     */
    private int mCode;

    public int getCode() {    // ⚠️不要修改
        return mCode;
    }
}
