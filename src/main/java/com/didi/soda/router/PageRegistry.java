/*
 * Maps route keys, either a bare page id or a full scheme URL, to the page class that should open.
 * RouteRequest.Builder.build looks up the parsed route's path first and then the whole URL with
 * slashes trimmed, taking null when neither matches. The table is filled in the static block at
 * class load, and addRoute lets code elsewhere add entries later. Because both registration
 * methods call put, registering a key that already exists replaces its class, and the last
 * registration wins.
 */
package com.didi.soda.router;

import com.didi.nova.assembly.web.page.PhotoTransferPage;
import com.didi.order.page.OrderListPage;
import com.didi.soda.address.page.AddressEditPage;
import com.didi.soda.address.page.AddressHomePage;
import com.didi.soda.address.page.AddressListPage;
import com.didi.soda.address.page.DeliveryAddressListPage;
import com.didi.soda.business.page.detail.BusinessDetailPage;
import com.didi.soda.business.page.home.BusinessHomePage;
import com.didi.soda.customer.h5.CustomerWebPage;
import com.didi.soda.customer.page.setting.AboutPage;
import com.didi.soda.customer.page.setting.AccountSecurityPage;
import com.didi.soda.customer.page.setting.SettingMainPage;
import com.didi.soda.customer.page.userprofile.UserProfileEditPage;
import com.didi.soda.customer.pages.photoview.PhotoViewerPage;
import com.didi.soda.customer.pages.remark.CartItemRemarkPage;
import com.didi.soda.goods.page.GoodsDetailPage;
import com.didi.soda.home.page.CustomerMainPage;
import com.didi.soda.order.page.card.OrderPage;
import com.didi.soda.order.page.detail.OrderDetailPage;
import com.didi.soda.search.page.SearchHomePage;

import java.util.HashMap;

public class PageRegistry {

    /**
     * Keys are unique; a repeated key keeps only the class given most recently.
     */
    private static final HashMap<String, Class<?>> routes;
    static {
        routes = new HashMap<>();

        //主页
        registerRoute("sodacustomer://soda", CustomerMainPage.class);

        //地址选择
        registerRoute("addressSugPage", AddressHomePage.class);
        registerRoute("addressEditPage", AddressEditPage.class);
        registerRoute("addressManagePage", AddressListPage.class);
        registerRoute("addressSelectPage", DeliveryAddressListPage.class);

        //商户
        registerRoute("businessDetailPage", BusinessDetailPage.class);
        registerRoute("businessPage", BusinessHomePage.class);

        //商品
        registerRoute("goodsDetailPage", GoodsDetailPage.class);

        //订单
        registerRoute("orderDetailPage", OrderDetailPage.class);
        registerRoute("orderPage", OrderPage.class);
        registerRoute("orderListPage", OrderListPage.class);

        //搜索
        registerRoute("searchPage", SearchHomePage.class);

        //购物车
        registerRoute("cartRemarkPage", CartItemRemarkPage.class);

        //资质证照
        registerRoute("businessCertificationPage", PhotoViewerPage.class);

        //H5
        registerRoute("webPage", CustomerWebPage.class);
        //图片地址
        registerRoute("WebPage/Transfer_Page", PhotoTransferPage.class);
        //设置主页
        registerRoute("settingPage", SettingMainPage.class);
        //关于页
        registerRoute("aboutPage", AboutPage.class);
        //账号页
        registerRoute("accountManagePage", AccountSecurityPage.class);
        //用户信息页
        registerRoute("userInfoEditPage", UserProfileEditPage.class);
    }

    /**
     * Private, so the static block is its only caller; other code uses addRoute.
     */
    private static final void registerRoute(String pageId, Class<?> page) {
        routes.put(pageId, page);
    }

    /**
     * Package-private lookup; gives null for an unknown key or a null route.
     */
    final static Class<?> findPage(String route) {
        return routes.get(route);
    }

    /**
     * Same put as registerRoute, so calling it with an existing key such as "webPage" replaces the
     * built-in page class.
     */
    public final static void addRoute(String pageId, Class<?> clazz) {
        routes.put(pageId, clazz);
    }

}
