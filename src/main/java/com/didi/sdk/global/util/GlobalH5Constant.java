/*
 * Shared string constants for H5 pages about fee rules, cash and POS payment, PayPay and
 * discounts. Each one is about:blank, which loads as an empty page.
 */
package com.didi.sdk.global.util;

import com.didi.hotpatch.Hack;

public class GlobalH5Constant {
    /**
     * 扣费规则
     */
    public static final String RULE_DESCRIPTION =
            "about:blank";

    /**
     * 现金支付说明
     */
    public static final String CASH_DESCRIPTION =
            "about:blank";
    /**
     * pos机支付说明
     */
    public static final String POS_MACHINE_DESCRIPTION =
            "about:blank";

    /**
     * paypay
     */
    public static final String PAYPAY_URL = "about:blank";

    /**
     * discounts
     */
    public static final String DISCOUNTS_URL = "about:blank";

    /**
     * Every member is static, so no instance is needed to read the constants.
     */
    public GlobalH5Constant() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
