/*
 * Wires the goods detail screen into the MVP framework: the framework's factory hooks delegate to
 * the overridable createView and createPresenter, and the created presenter is kept so that
 * outside refresh requests can be forwarded to it.
 */
package com.didi.soda.goods.component.detail;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.business.information.listener.Refreshable;

public class GoodsDetailComponent extends MvpComponent implements Refreshable {
    private GoodsDetailPresenter presenter;

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }


    public GoodsDetailComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected GoodsDetailView createView() {
        return new GoodsDetailView();
    }

    protected GoodsDetailPresenter createPresenter() {
        // The presenter is stored as well as returned so that refresh() can reach it; a subclass
        // that overrides this without calling it leaves the field null.
        presenter = new GoodsDetailPresenter();
        return presenter;
    }

    @Override
    public void refresh() {
        // A refresh that arrives before the framework has called onCreatePresenter finds no
        // presenter and is ignored.
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
