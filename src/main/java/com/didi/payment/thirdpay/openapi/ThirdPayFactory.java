/*
 * Static factory that gives callers each payment channel's interface as a new implementation on
 * every call. No instance is cached, so a caller must keep the one it works with. The WeChat,
 * Alipay and QQ apis take a Context, while Zft, CMB and PayPal need none.
 */
package com.didi.payment.thirdpay.openapi;

import android.content.Context;

import com.didi.payment.thirdpay.channel.alipay.AliPayImpl;
import com.didi.payment.thirdpay.channel.cmb.CmbPayImpl;
import com.didi.payment.thirdpay.channel.paypal.PayPalImpl;
import com.didi.payment.thirdpay.channel.qq.QQPayImpl;
import com.didi.payment.thirdpay.channel.wx.WXPayImpl;
import com.didi.payment.thirdpay.channel.zft.ZftPayImpl;

/**
 * Description: 支付工厂
 */
public class ThirdPayFactory {

    private static final String TAG = "ThirdPayFactory";

    /**
     * Throwing here also stops instantiation through reflection, not only through the private
     * modifier.
     */
    private ThirdPayFactory() {
        throw new RuntimeException(getClass().getSimpleName() + " should not be instantiated");
    }

    /**
     * 创建微信Api
     */
    public static IWXPayApi createWXPayApi(Context context) {
        return new WXPayImpl(context);
    }

    /**
     * 创建支付宝Api
     */
    public static IAliPayApi createAliPayApi(Context context) {
        return new AliPayImpl(context);
    }

    /**
     * 创建QQApi
     */
    public static IQQPayApi createQQPayApi(Context context) {
        return new QQPayImpl(context);
    }

    /**
     * 创建中付Api
     */
    public static IZftPayApi createZftPayApi() {
        return new ZftPayImpl();
    }

    /**
     * 创建招行api
     */
    public static ICmbPayApi createCmbPayApi() {
        return new CmbPayImpl();
    }

    /**
     * 创建PayPal api
     */
    public static IPayPalPayApi createPayPalPayApi() {
        return new PayPalImpl();
    }
}
