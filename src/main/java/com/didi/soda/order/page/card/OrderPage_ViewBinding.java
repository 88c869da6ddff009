/*
 * Binds OrderPage's two FrameLayout fields to their ids in the inflated view and clears them again
 * on unbind. The constructor must receive the view that contains both ids. Unbind may be called
 * once; a second call throws.
 */
package com.didi.soda.order.page.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class OrderPage_ViewBinding<T extends OrderPage> implements Unbinder {
    /**
     * Page whose fields are set. It becomes null after unbind, and that null is how a repeated
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public OrderPage_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails if the id is absent or the view is not a
        // FrameLayout. A layout missing either container therefore fails here, not later in
        // setupComponents.
        target.mOrderMap = Utils.findRequiredViewAsType(source, R.id.fl_order_map_container, "field 'mOrderMap'", FrameLayout.class);
        target.mOrderCard = Utils.findRequiredViewAsType(source, R.id.fl_order_card_container, "field 'mOrderCard'", FrameLayout.class);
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
        // Guards against a second unbind: by then target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping both view references lets the page outlive its views without holding them.
        target.mOrderMap = null;
        target.mOrderCard = null;

        this.target = null;
    }
}
