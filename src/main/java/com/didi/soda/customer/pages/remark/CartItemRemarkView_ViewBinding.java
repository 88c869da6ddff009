/*
 * Connects CartItemRemarkView to an inflated layout. Three required views are assigned to the
 * view's fields, and the back and complete controls get debounced click listeners that call
 * onBackClick and onComplete. Both listener views are kept so unbind can clear them. unbind nulls
 * every field and then the target, so it can run only once. A layout lacking any of the five ids
 * fails during construction with a message naming the field or method.
 */
package com.didi.soda.customer.pages.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.DisplayNumberEditText;

public class CartItemRemarkView_ViewBinding<T extends CartItemRemarkView> implements Unbinder {
    protected T target;

    private View backView;

    private View completeView;

    @UiThread
    public CartItemRemarkView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleNameTv'", TextView.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemarkEt'", DisplayNumberEditText.class);
        target.mCartItemRemarkNfl = Utils.findRequiredViewAsType(source, R.id.nfl_cart_item_remark, "field 'mCartItemRemarkNfl'", NovaFlowLayout.class);
        // The back control only needs its click, so no field is assigned. For a missing view, the
        // error message names the method instead.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        // Kept so unbind can remove this listener.
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        // The same local is reused for the complete control after the back listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete'");
        this.completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleNameTv = null;
        target.mRemarkEt = null;
        target.mCartItemRemarkNfl = null;

        // Listeners are detached before the views are dropped, so a later tap cannot reach the
        // cleared target.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.completeView.setOnClickListener(null);
        this.completeView = null;

        this.target = null;
    }
}
