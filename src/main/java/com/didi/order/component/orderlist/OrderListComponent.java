/*
 * Ties the order list to an MvpComponent inside the given view group, supplying a new
 * OrderListView and a new OrderListPresenter each time the create hooks are called.
 */
package com.didi.order.component.orderlist;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class OrderListComponent extends MvpComponent {

    public OrderListComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IView onCreateView() {
        return new OrderListView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return new OrderListPresenter();
    }
}
