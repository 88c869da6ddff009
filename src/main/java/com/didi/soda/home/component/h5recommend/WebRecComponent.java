/*
 * Wires the home web-recommend section into the MVP framework. The onCreatePresenter and
 * onCreateView hooks delegate to createPresenter and createView, which return a new
 * WebRecPresenter and WebRecView with their concrete types. A subclass can override those two
 * factories to swap either half while the hooks stay unchanged.
 */
package com.didi.soda.home.component.h5recommend;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;

public class WebRecComponent extends MvpComponent {

    public WebRecComponent(@NonNull ViewGroup parent) {
        super(parent);
        if (Boolean.FALSE)
        {
            try {
                System.out.println(Hack.class);
            }
            catch (Throwable ex){}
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

    protected WebRecPresenter createPresenter() {
        return new WebRecPresenter();
    }

    protected WebRecView createView() {
        return new WebRecView();
    }
}
