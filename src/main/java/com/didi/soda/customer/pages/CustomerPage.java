/*
 * Base class for customer screens that hands lifecycle events, transition handlers and route
 * requests to a PageLifecycleDelegate built in the constructor, so the delegate exists before any
 * callback arrives. A subclass can embed a shopping cart by returning a nonzero container id from
 * getCartContainerId; setupComponents then asks ShoppingCartService to build the cart view there
 * and registers it as a component. Back presses close a showing cart before anything else.
 */
package com.didi.soda.customer.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.didi.app.nova.skeleton.Page;
import com.didi.app.nova.skeleton.conductor.ControllerChangeHandler;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.shoppingcart.IShoppingCartComponent;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;
import com.didi.soda.router.Event2;
import com.didi.soda.router.Navigator;
import com.didi.soda.router.PageIdMapper;
import com.didi.soda.router.RouteRequest;

public abstract class CustomerPage extends Page implements Navigator {
    private IShoppingCartComponent cartComponent;
    private final int containerId;
    private PageLifecycleDelegate lifecycleDelegate;

    public CustomerPage() {
        containerId = 0;
        this.lifecycleDelegate = new PageLifecycleDelegate(this);
        // hotpatch instrumentation, never runs
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @CallSuper
    @Override
    public void setupComponents(View mercuryView) {
        // The scope is named before any component is created, since components read the page id
        // as they start. Views are bound before the superclass sets up its components and before
        // the cart container is looked up.
        lifecycleDelegate.onCreate();
        ButterKnife.bind(this, mercuryView);
        super.setupComponents(mercuryView);
        // The default id of 0 means no cart, so cartComponent stays null and back handling goes
        // straight to the superclass.
        if (getCartContainerId() != 0) {
            cartComponent = ManagerRegistry.getService(ShoppingCartService.class).createCartView((ViewGroup) findViewById(getCartContainerId()));
            // If createCartView returns null, nothing is registered and the page acts as if it had
            // no cart.
            if (cartComponent != null) {
                addComponent(cartComponent);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On every start, the delegate receives the root view and the value from
        // getStatusBarHeight.
        lifecycleDelegate.onStart(getView(), getStatusBarHeight());
    }

    /**
     * Returns AddressLayer's getColor result for the base context; a subclass can override this to
     * change what onStart passes to the delegate.
     */
    protected int getStatusBarHeight() {
        return ServiceLayer.getService(AddressLayer.class).getColor(getBaseContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleDelegate.onStop();
    }

    @Override
    public ControllerChangeHandler getPushHandler() {
        return lifecycleDelegate.getPushHandler();
    }

    @Override
    public ControllerChangeHandler getPopHandler() {
        return lifecycleDelegate.getPopHandler();
    }

    @Override
    public boolean onHandleBack() {
        // Each back press is logged and tagged with the page alias.
        BusinessLog.LogBuilder.create()
                .tag(alias())
                .message("onHandleBack")
                .param("PageName:", alias())
                .build()
                .send();
        boolean handle = false;
        // A visible cart consumes the press. For example, with the cart open, the first back hides
        // it and returns true, and only a second back reaches super.onHandleBack.
        if (cartComponent != null && cartComponent.isCartShowing()) {
            cartComponent.hideCart();
            handle = true;
        } else {
            handle = super.onHandleBack();
        }
        return handle;
    }

    @NonNull
    @Override
    public String alias() {
        // The id is looked up by the runtime class, so each subclass maps to its own page id.
        return PageIdMapper.getPageId(getClass());
    }

    @Override
    public void openRoute(RouteRequest request, Event2 event) {
        // Only the request is forwarded; the event argument is not used here.
        lifecycleDelegate.handleRoute(request);
    }

    /**
     * Subclasses return the id of a ViewGroup in their own layout. The found view is cast to
     * ViewGroup, so the id must name one.
     */
    protected int getCartContainerId() {
        return 0;
    }

    /**
     * Null when no container id is given or cart creation returned null.
     */
    protected IShoppingCartComponent getCartComponent() {
        return cartComponent;
    }
}
