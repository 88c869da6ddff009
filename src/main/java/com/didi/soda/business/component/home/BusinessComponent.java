/*
 * Connects a BusinessPresenter and a BusinessView to the MVP component lifecycle, and passes
 * refresh requests on to the presenter.
 */
package com.didi.soda.business.component.home;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

public class BusinessComponent extends MvpComponent implements Refreshable {

    private BusinessPresenter presenter;

    public BusinessComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    /**
     * Keeps the presenter in a field so refresh() can reach it. An override that skips this method
     * leaves the field null, and refresh() then does nothing.
     */
    protected BusinessPresenter createPresenter() {
        presenter = new BusinessPresenter();
        return presenter;
    }

    protected BusinessView createView() {
        return new BusinessView();
    }

    @Override
    public void refresh() {
        // A refresh that arrives before the presenter exists is ignored.
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
