package com.didi.payment.thirdpay.openapi;

import java.util.HashMap;

/**
 * Description: 微信支付及分账
 */
public interface IWXPayApi {

    /**
     * 是否安装了微信客户端
     */
    boolean isInstalled();

    /**
     * 当前api是否支持支付
     */
    boolean isSupportPay();

    /**
     * 当前api是否支持分账
     */
    boolean isSupportFreePay();

    /**
     * 当前api是否支持海淘
     */
    boolean isSupportPayHK();

    /**
     * 注册APP
     */
    void registerApp(String appId);

    /**
     * 注销APP
     */
    void unregisterApp();

    /**
     * 调用支付
     */
    void pay(HashMap<String, Object> params);

    /**
     * 调用签约
     */
    void sign(String urlContent);

    /**
     * 添加支付结果回调
     */
    void addCallback(IWXPayCallback callback);

    /**
     * 清除支付结果回调
     */
    void removeCallback();

    /**
     * PC端授权登录
     */
    void verify(String appid, int scope, String uuid);

    /**
     * 小程序授权登录
     */
    void verifyWithMiniApp(String appid, int scope, String uuid);
}
