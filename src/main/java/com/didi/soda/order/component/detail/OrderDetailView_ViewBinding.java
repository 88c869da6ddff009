/*
 * Binds OrderDetailView's title, recycler and abnormal view fields to layout views and wires the
 * back area click to onBackClick; unbind clears those references and the listener.
 */
package com.didi.soda.order.component.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class OrderDetailView_ViewBinding<T extends OrderDetailView> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener set here.
     */
    private View backAreaView;

    @UiThread
    public OrderDetailView_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, and puts the
        // quoted text in the error message.
        target.mTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTitleName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mAbnormalLayout = Utils.findRequiredViewAsType(source, R.id.layout_order_abnormal, "field 'mAbnormalLayout'", AbnormalView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_back_area, "method 'onBackClick'");
        backAreaView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it accepted, so a
        // fast double tap calls onBackClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTitleName = null;
        target.mRecyclerView = null;
        target.mAbnormalLayout = null;

        backAreaView.setOnClickListener(null);
        backAreaView = null;

        this.target = null;
    }
}
