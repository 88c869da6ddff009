/*
 * Integer codes and fixed strings shared by the verify flow. The channel ids are compared with
 * VerifyBean.ChannelBean.channelID, and the error codes are handed to VerifyCallback.onFailure.
 */
package com.didi.payment.auth.common;

import com.didi.hotpatch.Hack;

public class Constant {

    public static final int ERROR_CODE_CANCEL = -2;// 用户取消
    public static final int ERROR_CODE_UNKNOWN = -1;
    /**
     * CHANNEL_CREDIT_CARD is also the request code that VerifyDialogFragment.onActivityResult
     * checks. CHANNEL_CASH decides which section a method lands in.
     */
    public static final int CHANNEL_CREDIT_CARD = 150;
    public static final int CHANNEL_CASH = 153;
    public static final int CHANNEL_ALIPAY = 128;
    public static final int CHANNEL_WEIXIN = 127;

    public static final int ERROR_CODE_UNLOGIN = 101;//未登陆
    public static final int ERROR_CODE_NETWORK_ERROR = -3;// 网络错误
    public static final int ERROR_CODE_IDNETITY_NOT_EXIST = -4;
    public static final int ERROR_CODE_CREDIT_CARD_BAND_ERROR = -5;


    public static final String SODA_APP_ID = "YOUR_WX_APP_ID";
    public static final String WEIXIN_TOUSER_NAME = "YOUR_WX_TOUSER_NAME";


    public static final String WX_MINI_APP_ID = "YOUR_WX_MINI_APP_ID";
    public static final String WX_MINI_APP_VERIFY_PATH = "pages/wallet/checkPay";

    public Constant() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

}
