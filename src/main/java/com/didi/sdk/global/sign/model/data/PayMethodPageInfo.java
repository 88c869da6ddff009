/*
 * Gathers one page of payment methods into a pay list and a promotion list, each with its own
 * title, along with a rule link, a page title and an entry code from the FROM_ constants.
 */
package com.didi.sdk.global.sign.model.data;

import com.didi.hotpatch.Hack;

import java.util.List;

public class PayMethodPageInfo {

    public static final int FROM_SIDEBAR = 1;
    public static final int FROM_ESTIMATE = 2;
    public static final int FROM_UNIFIED_PAY = 3;
    public static final int FROM_GUIDE = 4;

    public String ruleUrl;
    public String title;

    public String payMethodTitle;
    /**
     * The presenter shows the empty view when this list is null, even if promotionList has items.
     */
    public List<PayMethodItemInfo> payList;

    public String promotionTitle;
    public List<PayMethodItemInfo> promotionList;

    public int from;

    public PayMethodPageInfo() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
