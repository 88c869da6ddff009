/*
 * String ids of the tracking points on the pay page: page shown, pay entry click, and one entry
 * click for each of the two pay channels.
 */
package com.didi.sdk.payment.prepay.omega;

import com.didi.hotpatch.Hack;

/**
 * 支付页中的 omega 注册点 id
 */
@Deprecated
public class OmegaConstant {

    // 支付页展示埋点
    public static final String TONE_P_X_ORD_PREPAY_SW = "tone_p_x_ord_prepay_sw";
    // 支付流程里支付入口点击埋点
    public static final String TONE_P_X_PREPAY_PAY_CK = "tone_p_x_prepay_pay_ck";
    // 支付流程里微信支付入口埋点
    public static final String TONE_P_X_PREPAY_WX_CK = "tone_p_x_prepay_wx_ck";
    // 支付流程里支付宝支付入口埋点
    public static final String TONE_P_X_PREPAY_ALI_CK = "tone_p_x_prepay_ali_ck";

    public OmegaConstant() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
