/*
 * Binds BusinessDetailView's annotated fields and its close-click handler to views found in the
 * inflated layout, and undoes this in unbind(). The constructor looks up each required view by id,
 * casts it to the field type and keeps the close button so that unbind can clear its listener.
 * unbind() may run only once per binding; it nulls the target's fields and drops the reference to
 * the target.
 */
package com.didi.soda.business.component.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class BusinessDetailView_ViewBinding<T extends BusinessDetailView> implements Unbinder {
    protected T target;

    private View closeView;

    @UiThread
    public BusinessDetailView_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_business_detail, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mAbnormalLayout = Utils.findRequiredViewAsType(source, R.id.layout_business_abnormal, "field 'mAbnormalLayout'", AbnormalView.class);
        // One lookup serves both the field and the click method, so the error description names
        // both.
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCloseImg' and method 'onCloseClick'");
        target.mCloseImg = Utils.castView(view, R.id.iv_close, "field 'mCloseImg'", ImageView.class);
        closeView = view;
        // ButterKnife's debouncing listener ignores taps that arrive too close together, so rapid
        // repeated taps do not call onCloseClick again and again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of touching
        // fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mAbnormalLayout = null;
        target.mCloseImg = null;

        closeView.setOnClickListener(null);
        this.closeView = null;
        this.target = null;
    }
}
