/*
 * Creates the order detail screen as an MVP component, building its view and presenter through two
 * protected factory methods.
 */
package com.didi.soda.order.component.detail;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class OrderDetailComponent extends MvpComponent {

    public OrderDetailComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * The lifecycle hooks only delegate to these factories, so a subclass can replace the view or
     * the presenter by overriding them.
     */
    protected OrderDetailView createView() {
        return new OrderDetailView();
    }

    protected OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }
}
