/*
 * Shared constants for the WeChat channel: its package name, minimum versions as text, and an app
 * id.
 */
package com.didi.payment.thirdpay.channel.wx;

public class WXPayConstant {

    /**
     * WXPayImpl.getInstalledVersion looks this package up in the package manager.
     */
    public static final String WX_PACKAGE_NAME = "com.tencent.mm"; // 微信包名
    public static final String MIN_PAY_VERSION = "5.0"; // 支持支付的最低版本
    public static final String MIN_NO_PASSWORD_VERSION = "6.2"; // 支持免密支付的最低版本
    public static final String WEIXIN_CAR_APP_ID = "YOUR_WX_APP_ID"; // 打车绑定微信支付的appId

}
