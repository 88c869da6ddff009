/*
 * Holds page name strings as compile-time constants, one per screen. Each value equals its field
 * name except webTransferPage. String equality on them is case-sensitive, so "HomePage" would not
 * equal homePage.
 */
package com.didi.soda.customer.app;

import com.didi.hotpatch.Hack;

/**
 * 页面的名称
 */
public class PageNames {
    public static final String homePage = "homePage";
    public static final String addressSugPage = "addressSugPage";
    public static final String addressEditPage = "addressEditPage";
    public static final String addressManagePage = "addressManagePage";
    public static final String addressSelectPage = "addressSelectPage";
    public static final String searchPage = "searchPage";
    public static final String businessDetailPage = "businessDetailPage";
    public static final String businessPage = "businessPage";
    public static final String orderPage = "orderPage";
    public static final String orderListPage = "orderListPage";
    public static final String orderDetailPage = "orderDetailPage";
    public static final String goodsDetailPage = "goodsDetailPage";
    public static final String cartRemarkPage = "cartRemarkPage";
    public static final String webPage = "webPage";
    /**
     * The only value that differs from its field name: a slash-separated path with a capitalised
     * first segment and an underscore.
     */
    public static final String webTransferPage = "WebPage/Transfer_Page";
    public static final String businessCertificationPage = "businessCertificationPage";
    public static final String settingPage = "settingPage";
    public static final String aboutPage = "aboutPage";
    public static final String accountManagePage = "accountManagePage";
    public static final String userInfoEditPage = "userInfoEditPage";

    public PageNames() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
