/*
 * Assembles the order-map MVP component from an OrderMapPresenter and an OrderMapView. The
 * framework hooks onCreatePresenter and onCreateView delegate to createPresenter and createView,
 * which subclasses can override.
 */
package com.didi.soda.customer.component.order.map;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class OrderMapComponent extends MvpComponent {
    public OrderMapComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected OrderMapView createView() {
        return new OrderMapView();
    }

    protected OrderMapPresenter createPresenter() {
        return new OrderMapPresenter();
    }
}
