/*
 * Maps page classes to short string ids and answers whether an id, or the id stored in a
 * ScopeContext, belongs to one particular page. The table is filled once in the static block when
 * the class loads, and every query reads it through getPageId. getPageIdFromScope reads the id
 * that some other code placed in the scope under "ScopeContextPageId", and isCurrentPage feeds
 * that id into the main-page check. Most ids equal the route keys PageRegistry uses for the same
 * class, but CustomerMainPage is "homePage" here, and WebPage rather than CustomerWebPage holds
 * "webPage".
 */
package com.didi.soda.router;

import android.support.annotation.NonNull;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.nova.assembly.web.page.PhotoTransferPage;
import com.didi.nova.assembly.web.page.WebPage;
import com.didi.order.page.OrderListPage;
import com.didi.soda.address.page.AddressEditPage;
import com.didi.soda.address.page.AddressHomePage;
import com.didi.soda.address.page.AddressListPage;
import com.didi.soda.address.page.DeliveryAddressListPage;
import com.didi.soda.business.page.detail.BusinessDetailPage;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.pages.photoview.PhotoViewerPage;
import com.didi.soda.customer.pages.remark.CartItemRemarkPage;
import com.didi.soda.goods.page.GoodsDetailPage;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.order.page.card.OrderPage;
import com.didi.soda.order.page.detail.OrderDetailPage;
import com.didi.soda.search.page.SearchHomePage;

import java.util.HashMap;
import java.util.Map;

public class PageIdMapper {

    /**
     * Only the classes below have ids; getPageId returns null for any other class.
     */
    private static Map<Class<? extends Page>, String> pageIds;

    static {
        pageIds = new HashMap<>();
        pageIds.put(CustomerMainPage.class, "homePage");
        pageIds.put(AddressHomePage.class, "addressSugPage");
        pageIds.put(AddressEditPage.class, "addressEditPage");
        pageIds.put(AddressListPage.class, "addressManagePage");
        pageIds.put(DeliveryAddressListPage.class, "addressSelectPage");
        pageIds.put(OrderListPage.class, "orderListPage");
        pageIds.put(SearchHomePage.class, "searchPage");
        pageIds.put(BusinessDetailPage.class, "businessDetailPage");
        pageIds.put(BusinessHomePage.class, "businessPage");
        pageIds.put(OrderPage.class, "orderPage");
        pageIds.put(OrderDetailPage.class, "orderDetailPage");
        pageIds.put(GoodsDetailPage.class, "goodsDetailPage");
        pageIds.put(CartItemRemarkPage.class, "cartRemarkPage");
        pageIds.put(WebPage.class, "webPage");
        // This id contains a slash and equals PageRegistry's key for the same class, so it is
        // compared as a whole string.
        pageIds.put(PhotoTransferPage.class, "WebPage/Transfer_Page");
        pageIds.put(PhotoViewerPage.class, "businessCertificationPage");
    }

    public static String getPageId(Class<? extends Page> pageClass) {
        return pageIds.get(pageClass);
    }

    public static String getPageIdFromScope(@NonNull ScopeContext scopeContext) {
        // The cast requires that any value stored under this key is a String; any other type
        // throws ClassCastException here.
        return (String)scopeContext.getObject("ScopeContextPageId");
    }

    /**
     * 作用域所在页面是否是点餐主页面
     */
    public static boolean isCurrentPage(@NonNull ScopeContext scopeContext) {
        // Despite its name, this is true only when the scope's id equals the main page's id
        // "homePage", not for whichever page is current.
        return isCustomerMainPage(getPageIdFromScope(scopeContext));
    }

    /**
     * 是否是点餐主页面
     */
    public static boolean isCustomerMainPage(String pageId) {
        // equals is called on the table's id, not on the argument, so a null pageId gives false
        // instead of throwing.
        return getPageId(CustomerMainPage.class).equals(pageId);
    }

    /**
     * 是否是商店页面
     */
    public static boolean isBusinessPage(String pageId) {
        // Compares against "businessPage", which is the store's home page; BusinessDetailPage's
        // "businessDetailPage" gives false.
        return getPageId(BusinessHomePage.class).equals(pageId);
    }

    /**
     * 是否是商品详情页面
     */
    public static boolean isGoodsDetailPage(String pageId) {
        // True only for "goodsDetailPage"; a null pageId gives false.
        return getPageId(GoodsDetailPage.class).equals(pageId);
    }

    /**
     * 是否是搜索页面
     */
    public static boolean isSearchPage(String pageId) {
        // True only for "searchPage"; a null pageId gives false.
        return getPageId(SearchHomePage.class).equals(pageId);
    }

}
