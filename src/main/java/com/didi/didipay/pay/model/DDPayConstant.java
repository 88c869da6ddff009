/*
 * Groups the string codes and page address prefixes that the model classes compare against. The
 * Gson-mapped code fields are strings, so every check is a String.equals against one of these
 * constants rather than a numeric comparison.
 */
package com.didi.didipay.pay.model;

public interface DDPayConstant {
    /**
     * different server url
     */
    interface ForgotPwdUrl {
        String URL_ONLINE = "https://account.example/h5views/forget_password.html";
        String URL_OFFLINE = "http://203.0.113.12:6062/h5views/forget_password.html";
    }

    /**
     * item display type
     */
    interface DisplayType {
        /**
         * Display codes read by the model predicates; a field equal to TYPE_UNABLE makes both
         * isDisplay and isInVisible false.
         */
        String TYPE_INVISABLE = "0";
        String TYPE_NORMAL = "1";
        String TYPE_UNABLE = "2";
    }

    /**
     * detail type
     */
    interface DetailType {
        /**
         * Checked by DidipayCardItem.isCard and isMoney; any other detail_type makes both of them
         * false.
         */
        String TYPE_MONEY = "1";
        String TYPE_CARD = "99";
    }

    /**
     * selected state
     */
    interface SelectState {
        String STATE_NORMAL = "0";
        String STATE_SELECTED = "1";
    }

    /**
     * sign state
     */
    interface SignState {
        /**
         * DidipayCardItem.needSign uses NEED_SIGN, while DidipayCardInfo.needSign compares its own
         * literal, so changing this value changes only the former.
         */
        String NO_NEED_SIGN = "0";
        String NEED_SIGN = "1";
    }

    /**
     * web view url
     */
    interface URL {
        /**
         * Seven of these prefixes end in a query separator; WALLET_BALANCE does not.
         */
        String PAY_ORDER_SETTING_URL = "https://checkout.example/checkstand/index.html#/paySetting?";
        String VERIFY_PWD_URL = "https://checkout.example/checkstand/index.html#/verifyPayPwd?";
        String MANAGE_CARD_URL = "https://checkout.example/checkstand/index.html#/cardManage?";
        String BIND_CARD_URL = "https://checkout.example/checkstand/index.html#addBankCard?";
        String COUPON_USE_RULE = "https://checkout.example/checkstand/index.html#/couponRules?";
        String WALLET_BALANCE = "https://checkout.example/checkstand/index.html#/wallet/balance";
        String QRCODE_URL = "https://checkout.example/qrcode/index.html?";
        String SIGN_CARD_URL = "https://checkout.example/checkstand/index.html#/agreementPay?";
    }
}
