/*
 * Binds OrderDetailPage's one container field to its id in the inflated view and clears it on
 * unbind. The view passed in must contain that id as a FrameLayout. A second unbind throws.
 */
package com.didi.soda.order.page.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class OrderDetailPage_ViewBinding<T extends OrderDetailPage> implements Unbinder {
    /**
     * Page being bound. It is nulled on unbind, which makes a later unbind throw.
     */
    protected T target;

    @UiThread
    public OrderDetailPage_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookup fails at bind time if the layout lacks the id or the view has
        // another type.
        target.mFeedContainer = Utils.findRequiredViewAsType(source, R.id.fl_order_detail_container, "field 'mFeedContainer'", FrameLayout.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Detects a repeated unbind, since the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Releases the container so the page no longer holds its view.
        target.mFeedContainer = null;

        this.target = null;
    }
}
