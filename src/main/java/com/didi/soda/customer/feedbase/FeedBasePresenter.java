/*
 * Abstract presenter base whose only role is to tie its view type to ButterKnifeBaseView; it has
 * no behaviour of its own.
 */
package com.didi.soda.customer.feedbase;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.hotpatch.Hack;

/**
 * Presenter基础类
 */
public abstract class FeedBasePresenter<V extends ButterKnifeBaseView>
        extends IPresenter<V> {

    public FeedBasePresenter() {
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
