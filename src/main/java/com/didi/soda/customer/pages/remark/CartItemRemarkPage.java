/*
 * Route target for entering a cart-item remark. Navigation to it is gated by
 * RemarkPageInterceptor, and it joins a RemarkPresenter to a CartItemRemarkView.
 */
package com.didi.soda.customer.pages.remark;

import android.view.View;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.soda.customer.pages.CustomerMvpPage;
import com.didi.soda.router.PageRouter;
import com.didi.soda.router2.Route;

@Route(paths = "cartRemarkPage", interceptors = RemarkPageInterceptor.class)
public class CartItemRemarkPage extends CustomerMvpPage {

    private RemarkPresenter presenter;

    public CartItemRemarkPage() {
        PageRouter.register("cartRemarkPage", this);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return initPresenter();
    }

    @Override
    protected IView onCreateLogicView(View rootView) {
        return createLogicView(rootView);
    }

    protected RemarkPresenter initPresenter() {
        this.presenter = new RemarkPresenter();
        return this.presenter;
    }

    protected CartItemRemarkView createLogicView(View rootView) {
        return new CartItemRemarkView();
    }

    @Override
    public boolean onHandleBack() {
        boolean result = super.onHandleBack();
        // If the base class handles back itself, its result is returned as is. Otherwise the
        // presenter is refreshed and false still goes back to the caller.
        if (result) {
            return result;
        }
        // presenter is null only if onCreatePresenter has not run yet.
        if (presenter != null) {
            presenter.refresh();
        }
        return result;
    }
}
