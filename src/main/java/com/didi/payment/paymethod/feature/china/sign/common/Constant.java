/*
 * Groups the integer and string constants the sign feature shares: action-type codes, server
 * result codes and fixed web page addresses.
 */
package com.didi.payment.paymethod.feature.china.sign.common;

public class Constant {

    public static class ActionType {
        public static final int CANCEL_SIGN = 1;
        public static final int CANCEL_CARD = 2;
    }

    /**
     * These codes are compared against SignResult.errNo in CreditPayPresenter, where OK,
     * ACCESS_TOKEN_INVALID, SYSTEM_BUSY and IS_SIGNED each pick a branch and any other value falls
     * to the generic failure dialog.
     */
    public static class Net {
        public static final int OK = 0;
        public static final int TOKEN_FAILED = 1011;
        public static final int ACCESS_TOKEN_INVALID = 101;
        public static final int SYSTEM_BUSY = 10006;
        public static final int IS_SIGNED = 10608;
    }

    public static class URL {
        public static final String DIDI_PAY_SETTING = "https://checkout.example/checkstand/index.html#/paySetting?source=mobileapp";
        public static final String DIDI_PAY_CARD_MANAGER = "https://checkout.example/checkstand/index.html#/cardManage/list";
        public static final String FREE_PAY_HELPER = "https://help.example/h5views/coupon_rules.html?type=payment&showclosebar=true";
    }
}
