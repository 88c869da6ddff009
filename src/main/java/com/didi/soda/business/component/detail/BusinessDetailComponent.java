/*
 * Wires the store-detail screen into the MVP framework: the framework's create hooks delegate to
 * overridable factory methods, and the presenter they create is kept so that outside refresh
 * requests can be forwarded to it.
 */
package com.didi.soda.business.component.detail;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

/**
 * BusinessDetailComponent
 * 商店详情
 *
 */
public class BusinessDetailComponent extends MvpComponent implements Refreshable {

    BusinessDetailPresenter presenter = null;

    public BusinessDetailComponent(ViewGroup viewGroup) {
        super(viewGroup);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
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
     * Stores the presenter in the field as well as returning it; an override that skips the
     * assignment leaves refresh() doing nothing.
     */
    protected BusinessDetailPresenter createPresenter() {
        presenter = new BusinessDetailPresenter();
        return presenter;
    }

    protected BusinessDetailView createView() {
        return new BusinessDetailView();
    }

    @Override
    public void refresh() {
        // The field stays null until the framework calls onCreatePresenter, so a refresh before
        // then is ignored.
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
