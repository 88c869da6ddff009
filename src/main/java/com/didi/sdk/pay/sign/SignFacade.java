/*
 * Starts a withholding sign for WeChat or Alipay through a new SignBankController and returns it
 * to the caller. Both entry points share bind, which sets the two callbacks and then calls sign
 * with the channel constant. The productid argument is not passed on to the controller.
 */
package com.didi.sdk.pay.sign;

import android.support.v4.app.FragmentActivity;

import com.didi.sdk.pay.sign.controller.SignBankController;

/**
 * Starts withholding sign-up with WeChat (133) or Alipay (134) and hands back the controller, whose last sign
 * result gives the polling parameters.
 */
public class SignFacade {
    public static final int CHANNEL_WECHAT = 133;
    public static final int CHANNEL_ALIPAY = 134;

    public static SignBankController bindWechatSignController(FragmentActivity activity, int productid,
            SignBankController.SigningCallback signingCallback, SignBankController.SignCallback signCallback) {
        return bind(activity, CHANNEL_WECHAT, signingCallback, signCallback);
    }

    public static SignBankController bindAlipaySignController(FragmentActivity activity, int productid,
            SignBankController.SigningCallback signingCallback, SignBankController.SignCallback signCallback) {
        return bind(activity, CHANNEL_ALIPAY, signingCallback, signCallback);
    }

    /**
     * The callbacks are set before sign runs, so results produced by that call can reach them.
     */
    private static SignBankController bind(FragmentActivity activity, int channel,
            SignBankController.SigningCallback signingCallback, SignBankController.SignCallback signCallback) {
        SignBankController controller = new SignBankController(activity);
        controller.setSigningCallback(signingCallback);
        controller.setSignCallback(signCallback);
        controller.sign(channel);
        return controller;
    }
}
