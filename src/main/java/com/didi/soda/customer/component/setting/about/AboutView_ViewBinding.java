/*
 * Connects AboutView's three annotated fields to views in the inflated layout and detaches them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails if a view is
 * missing or of another type. unbind nulls the fields and the stored target, so a second unbind
 * throws IllegalStateException.
 */
package com.didi.soda.customer.component.setting.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;

public class AboutView_ViewBinding<T extends AboutView> implements Unbinder {
    protected T target;

    @UiThread
    public AboutView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_about_us, "field 'mTitleBar'", CustomerCommonTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.soda_srv_about_us, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version_about_us,"field 'mVersionTv'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets the null check and the field clearing use one reference while
        // this.target is reset last.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mRecyclerView = null;
        target.mVersionTv = null;

        this.target = null;
    }
}
