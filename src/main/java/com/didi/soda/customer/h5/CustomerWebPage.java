package com.didi.soda.customer.h5;

import android.support.annotation.NonNull;
import android.view.View;

import com.didi.nova.assembly.web.page.WebPage;
import com.didi.soda.customer.h5.hybird.CustomerActionListener;
import com.didi.soda.customer.h5.hybird.CustomerHybridModule;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

/**
 * The route webPage: a web page inside the app's page stack. The link comes as "url" (plus
 * "params") or as a WebConfig under "WebPage.Key.WebConfig". A coupon picked on the page goes to the
 * shop's cart bill; a picked coupon, a cancelled order or a changed address closes the page.
 */
@Route(paths = "webPage")
public class CustomerWebPage extends WebPage implements CustomerActionListener {

    public CustomerWebPage() {
        PageRouter.register("webPage", this);
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        ((CustomerHybridModule) getWebView().getExportModuleInstance(CustomerHybridModule.class)).setListener(this);
    }

    @Override
    public void onCouponSelected(String couponId, String shopId) {
        ManagerRegistry.getService(ShoppingCartService.class).getSelection().selectWithSource(shopId, couponId);
        finish();
    }

    @Override
    public void onOrderCancelled(String orderId, String status, String statusDesc, String statusSubDesc) {
        finish();
    }

    @Override
    public void onAddressChanged(String latLng, String addressExtendInfo) {
        finish();
    }
}
