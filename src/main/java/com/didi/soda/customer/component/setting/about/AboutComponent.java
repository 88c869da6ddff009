/*
 * Wires the About screen as an MVP component. The framework calls onCreateView and
 * onCreatePresenter, which delegate to createView and createPresenter, so a subclass can swap in
 * its own AboutView or AboutPresenter by overriding those two factory methods.
 */
package com.didi.soda.customer.component.setting.about;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;

public class AboutComponent extends MvpComponent {

    public AboutComponent(@NonNull ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    protected AboutView createView() {
        return new AboutView();
    }

    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }
}
