/*
 * Base view that injects its ButterKnife bindings into itself when the view is created, before any
 * of the parent's creation logic runs. It pairs with FeedBasePresenter through the generic bound.
 */
package com.didi.soda.customer.feedbase;

import android.support.annotation.CallSuper;

import butterknife.ButterKnife;

import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.hotpatch.Hack;

/**
 * 支持ButterKnife的BaseView
 */
public abstract class ButterKnifeBaseView<P extends FeedBasePresenter> extends IView<P> {

    public ButterKnifeBaseView() {
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    @CallSuper
    protected void onCreate() {
        // Binding comes first, so the injected fields are already set when the parent's onCreate
        // runs. @CallSuper flags subclasses that skip super; those would leave their fields
        // unbound.
        ButterKnife.bind(this, getView());
        super.onCreate();
    }
}
