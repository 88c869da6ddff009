/*
 * Builds the four side-menu entries when the presenter is created and hands them to the view. Each
 * entry pairs a drawable and a title with a click listener. The listener opens a page through
 * PageRouter, then sends a tracking event tied to this presenter's ScopeContext. The list is built
 * once in onCreate, and onDestroy does nothing. Two entries open the web page: one with a fixed
 * URL, one with a URL that carries the current location.
 */
package com.didi.soda.customer.component.sidemenu;

import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.LocationUtil;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

public class SideMenuPresenterImpl extends SideMenuContract.SideMenuPresenter {

    public SideMenuPresenterImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onCreate() {
        // Rows appear in the order entries are added here, because the adapter binds entries by
        // list position.
        List<MenuItem2> items = new ArrayList<>();
        items.add(new MenuItem2(R.drawable.customer_sidebar_order, "\u8ba2\u5355", new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // Opens the page by its route path name, then sends the tracking event after
                // open() returns.
                PageRouter.getInstance().path("orderListPage").open();
                Tracker2.EventBuilder.create("soda_c_x_sidebar_order_ck", getScopeContext()).build().track();
            }
        }));
        items.add(new MenuItem2(R.drawable.customer_sidebar_coupon, "\u4f18\u60e0\u5238", new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // Passes the fixed address to the web page under the url key.
                PageRouter.getInstance().path("webPage").putString("url", "https://h5.shop.example/cart/coupon").open();
                Tracker2.EventBuilder.create("soda_c_x_sidebar_coupon_ck", getScopeContext()).build().track();
            }
        }));
        items.add(new MenuItem2(R.drawable.customer_sidebar_service, "\u5ba2\u670d", new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                // getHelpUrl runs at click time, so the URL carries the location at the moment of
                // the click, not at menu creation.
                PageRouter.getInstance().path("webPage").putString("url", getHelpUrl()).open();
                Tracker2.EventBuilder.create("soda_c_x_sidebar_customerservice_ck", getScopeContext()).build().track();
            }
        }));
        items.add(new MenuItem2(R.drawable.customer_sidebar_setting, "\u8bbe\u7f6e", new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {

                // Opens the settings page by its route path and tracks the click.
                PageRouter.getInstance().path("settingPage").open();
                Tracker2.EventBuilder.create("soda_c_x_sidebar_set_ck", getScopeContext()).build().track();
            }
        }));

        // updateItems reaches SideMenuView's adapter, which is created in the view's onCreate, so
        // this relies on the view having been created first.
        getLogicView().updateItems(items);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Appends latitude, then longitude, by string concatenation. For example, latitude 39.9 and
     * longitude 116.3 end the URL with lat=39.9&lng=116.3.
     */
    private String getHelpUrl() {
        return "https://help.service.example/static/index.html?source=app_sodack_home&lat="
                + LocationUtil.getCurrentLatitude()
                + "&lng="
                + LocationUtil.getCurrentLongitude();
    }
}
