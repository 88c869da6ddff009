package com.didi.sdk.pay.base;

public class PayConstants {

    public static class AppId {
        /** The WeChat business account the pay check page belongs to; set with the app's own WeChat registration. */
        public static final String WEIXIN_TOUSER_NAME = "YOUR_WECHAT_BIZ_USERNAME";
    }
}
