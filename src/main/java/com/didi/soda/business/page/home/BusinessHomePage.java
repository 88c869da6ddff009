/*
 * Hosts the shop menu. The page inflates its layout, places a BusinessComponent in the home
 * container and names the container where the base page puts the cart. It also refreshes the
 * component when the base page leaves a back press unhandled.
 */
package com.didi.soda.business.page.home;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.didi.soda.business.component.home.BusinessComponent;
import com.didi.soda.customer.R;
import com.didi.soda.customer.pages.CustomerPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

/**
 * Shop menu page. Routing to it first goes through BusinessPageInterceptor, which checks the shop
 * id and entity in the route params.
 */
@Route(paths = "businessPage", interceptors = BusinessPageInterceptor.class)
public class BusinessHomePage extends CustomerPage {

    @BindView(R.id.fl_business_home_entrance_container)
    FrameLayout mBusinessHomeContainer;

    private BusinessComponent businessComponent;

    public BusinessHomePage() {
        // Every instance registers itself under the route name given in @Route as soon as it is
        // constructed.
        PageRouter.register("businessPage", this);
    }

    @NonNull
    @Override
    public View onInflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.page_business_home, container, false);
    }

    @Override
    public void setupComponents(View view) {
        super.setupComponents(view);
        businessComponent = new BusinessComponent(mBusinessHomeContainer);
        addComponent(businessComponent);
    }

    @Override
    public boolean onHandleBack() {
        // When the base page does not consume back, the component is refreshed but false is still
        // returned, so the press goes on to whatever handles unconsumed back presses.
        boolean handled = super.onHandleBack();
        if (!handled && businessComponent != null) {
            businessComponent.refresh();
        }
        return handled;
    }

    @Override
    protected int getCartContainerId() {
        return R.id.fl_shopping_cart_container;
    }
}
