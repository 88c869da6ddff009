/*
 * Callback contract for the password view, reporting the entered password or a forgot-password
 * tap, plus closing.
 */
package com.didi.didipay.pay.listenter;

/**
 * 弹窗密码页面view 回调接口
 */
public interface DidipayPasswordViewCallback extends DidipayViewBaseCallback{
    void inputCompletion(String pwd);
    void onForgotPasswordClick();
}
