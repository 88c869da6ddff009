/*
 * Wraps the address feed presenter and view in an MVP component attached to the given parent
 * ViewGroup. The two protected factory methods build the presenter and view, so a subclass can
 * supply its own. The visibility and refresh calls are forwarded to the presenter, which has to be
 * an AddressFeedMessagePresenter or the casts fail.
 */
package com.didi.soda.address.component.feed;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

public class AddressFeedMessageComponent extends MvpComponent
        implements FeedMessageControl,
        Refreshable {

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public AddressFeedMessageComponent(ViewGroup viewGroup) {
        super(viewGroup);
    }

    /**
     * Called through onCreateView. An override must still return an AddressFeedMessageView
     * subclass, because the presenter drives it through View2.
     */
    protected AddressFeedMessageView createView() {
        return new AddressFeedMessageView();
    }

    protected AddressFeedMessagePresenter createPresenter() {
        return new AddressFeedMessagePresenter();
    }

    /**
     * Casts the presenter back to AddressFeedMessagePresenter. This holds only while
     * createPresenter returns that type or a subclass of it.
     */
    @Override
    public void setVisible(boolean visible) {
        ((AddressFeedMessagePresenter) getPresenter()).setVisible(visible);
    }

    @Override
    public void refresh2() {
        ((AddressFeedMessagePresenter) getPresenter()).refresh2();
    }

    @Override
    public void refresh() {
        ((AddressFeedMessagePresenter) getPresenter()).refresh();
    }

}
