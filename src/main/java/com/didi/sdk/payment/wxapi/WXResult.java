/*
 * Plain serializable holder for a WeChat reply's error code and message, marked deprecated;
 * toString renders both fields for logging, with the message quoted.
 */
package com.didi.sdk.payment.wxapi;

import com.didi.hotpatch.Hack;

import java.io.Serializable;

@Deprecated
public class WXResult implements Serializable {
    /**
     * 答复此请求的错误码
     */
    public int code;

    /**
     * 答复此请求的提示信息
     */
    public String message;

    public WXResult() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public String toString() {
        return "WXResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
