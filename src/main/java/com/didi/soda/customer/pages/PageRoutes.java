/*
 * Holds route constants: the deep-link scheme and the string names of pages. The comment labels
 * group them by area: address, search, merchant, orders, merchant certification, web base,
 * settings and account. Most names are plain identifiers equal to their field names.
 */
package com.didi.soda.customer.pages;

import com.didi.hotpatch.Hack;

/**
 * PageName & PageScheme
 */
public class PageRoutes {
    /** Scheme **/
    public static final String scheme = "sodacustomer";
    public static final String schemeUrl = scheme + "://soda";
    /**  PageName  **/
    //地址
    public static final String addressSugPage = "addressSugPage";
    public static final String addressEditPage = "addressEditPage";
    public static final String addressManagePage = "addressManagePage";
    public static final String addressSelectPage = "addressSelectPage";
    //搜索
    public static final String searchPage = "searchPage";
    //商家
    public static final String businessDetailPage = "businessDetailPage";
    public static final String businessPage = "businessPage";
    //订单相关
    public static final String orderPage = "orderPage";
    public static final String orderListPage = "orderListPage";
    public static final String orderDetailPage = "orderDetailPage";
    //商家认证
    public static final String businessCertificationPage = "businessCertificationPage";
    public static final String goodsDetailPage = "goodsDetailPage";
    public static final String cartRemarkPage = "cartRemarkPage";
    // WEB底座
    public static final String webPage = "webPage";
    /**
     * Unlike the other names, this one is a slash-separated path rather than a single identifier.
     */
    public static final String webTransferPage = "WebPage/Transfer_Page";
    // 设置
    public static final String debugPage = "debugPage";
    public static final String settingPage = "settingPage";
    public static final String aboutPage = "aboutPage";
    // 账户
    public static final String accountManagePage = "accountManagePage";
    public static final String userInfoEditPage = "userInfoEditPage";

    public PageRoutes() {
        // hotpatch instrumentation, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
}
