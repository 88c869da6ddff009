/*
 * Pairs a numeric code with a message; both fields are public and can be changed after
 * construction.
 */
package com.didi.unifiedPay.sdk.net;

public class Error {
    public int code;
    public String msg;

    public Error(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
