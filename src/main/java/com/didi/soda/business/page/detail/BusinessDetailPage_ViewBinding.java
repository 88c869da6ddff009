/*
 * ButterKnife-style binder for BusinessDetailPage. The constructor looks up the required
 * FrameLayout in the inflated view and stores it in the page's mFeedContainer. unbind clears both
 * the page field and the binder's own reference.
 */
package com.didi.soda.business.page.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class BusinessDetailPage_ViewBinding<T extends BusinessDetailPage> implements Unbinder {
    protected T target;

    @UiThread
    public BusinessDetailPage_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view with this id is missing or is not a FrameLayout.
        target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.fl_business_detail_container, "field 'mFeedContainer'", FrameLayout.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFeedContainer = null;

        this.target = null;
    }
}
