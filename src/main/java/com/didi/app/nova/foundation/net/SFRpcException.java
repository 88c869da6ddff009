/*
 * Carries both kinds of RPC failure as one IOException subtype. A transport error keeps its cause,
 * has code CODE_UNKNOWN and has no result. A server-reported error keeps its code and message, and
 * also keeps the result when it is built from one.
 */
package com.didi.app.nova.foundation.net;

import com.didi.hotpatch.Hack;

import java.io.IOException;

/**
 * 网络请求出现异常的实现。
 * <p>
 * 包含两种异常： <p>
 * * 请求失败 * 请求结果有错
 */
public class SFRpcException extends IOException {

    /**
     * Only the code-and-message constructor overwrites this default.
     */
    private int mCode = SFRpcResult.CODE_UNKNOWN;
    /**
     * Stays null unless the exception is built from an SFRpcResult.
     */
    private SFRpcResult mResult;

    /**
     * 网络请求正常返回，返回的 Data 数据中显示的异常
     */
    public SFRpcException(int code, String message) {
        super(message);
        this.mCode = code;
    }

    /**
     * 网络请求出现异常
     */
    public SFRpcException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 内部构造，请勿调用
     */
    public SFRpcException(SFRpcResult result) {
        // Copies the code and message from the result first, then stores the result itself.
        this(result.getCode(), result.getMessage());
        mResult = result;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public SFRpcResult getResult() {
        return mResult;
    }
}
