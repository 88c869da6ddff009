package com.didi.didipay.pay.model.pay;

/**
 * 支付密码验证参数
 */
public class DDPSDKVerifyPwdPageParams extends DDPSDKPageParams {

    /**
     * set to true by default
     * 是否在线环境  true 为在线 false 为离线
     */
    public boolean isOnline = true;

    /**
     * 使用场景 1 注册支付密码 2 使用场景：用户忘记原密码
     * 支付场景：3：手机零钱支付 4：刷卡 5：指纹支付
     * 6：H5支付
     */
    public String usageScene = "6";


    /**
     * Fixes pageType to VERIFYPWDNATIVE. usageScene keeps its default "6" unless set, and is sent
     * as usage_scene when verifying.
     */
    public DDPSDKVerifyPwdPageParams() {
        pageType = PageType.VERIFYPWDNATIVE;
    }
}
