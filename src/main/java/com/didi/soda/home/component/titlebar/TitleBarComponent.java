/*
 * Sets up the home title bar as an MVP component in the given container, pairing a TitleBarView
 * with a TitleBarPresenterImpl. The framework hooks onCreatePresenter and onCreateView only
 * forward to the protected createPresenter and createView factories. Those factories return the
 * contract's base types, so a subclass can swap either side by overriding one factory.
 */
package com.didi.soda.home.component.titlebar;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

/**
 * 首页标题栏
 */
public class TitleBarComponent extends MvpComponent {

    public TitleBarComponent(@NonNull ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected TitleBarContract.TitleBarViewBase createView() {
        return new TitleBarView();
    }

    protected TitleBarContract.TitleBarPresenterBase createPresenter() {
        return new TitleBarPresenterImpl();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }
}
