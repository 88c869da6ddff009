/*
 * Wires an order card view and presenter into an MVP component and forwards refresh callbacks to
 * the presenter.
 */
package com.didi.soda.order.component.card;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.order.binder.listener.RefreshListener;

public class OrderCardComponent extends MvpComponent implements RefreshListener {

    /**
     * This is set only when createPresenter runs through onCreatePresenter; an override of
     * createPresenter that skips super leaves it null.
     */
    OrderCardPresenter presenter = null;

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public OrderCardComponent(ViewGroup parent) {
        super(parent);
    }

    protected OrderCardView createView() {
        return new OrderCardView();
    }

    protected OrderCardPresenter createPresenter() {
        presenter = new OrderCardPresenter();
        return presenter;
    }

    @Override
    public void onRefresh() {
        // Refresh requests that arrive before the presenter exists are dropped, not queued.
        if(presenter != null){
            presenter.onRefresh();
        }
    }
}
