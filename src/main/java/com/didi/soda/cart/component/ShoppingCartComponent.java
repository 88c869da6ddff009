/*
 * Shopping cart component that gives its base class a ShoppingCartPresenter and a ShoppingCartView
 * through overridable factory methods. It reads the cart's showing state from the logic view.
 * hideCart scrolls that view to the top and tracks a return-click event under the presenter's
 * scope context.
 */
package com.didi.soda.cart.component;

import android.view.ViewGroup;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.shoppingcart.Contract;
import com.didi.soda.customer.component.shoppingcart.IShoppingCartComponent;
import com.didi.soda.customer.tracker.Tracker2;

public class ShoppingCartComponent extends IShoppingCartComponent {

    @Override
    protected Contract.Presenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected Contract.View2 onCreateView() {
        return createView();
    }

    public ShoppingCartComponent(ViewGroup parent) {
        super(parent);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Subclasses override this hook to change the view that onCreateView returns.
     */
    protected ShoppingCartView createView() {
        return new ShoppingCartView();
    }

    /**
     * Subclasses override this hook to change the presenter that onCreatePresenter returns.
     */
    protected ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter();
    }

    @Override
    public boolean isCartShowing() {
        return getLogicView().isShowing();
    }

    @Override
    public void hideCart() {
        // Hiding is done by scrolling the cart view to its top, and tracking follows afterwards.
        getLogicView().scrollToTop();
        Tracker2.EventBuilder.create("soda_c_x_maxcart_return_ck", getPresenter().getScopeContext()).build().track();
    }
}
