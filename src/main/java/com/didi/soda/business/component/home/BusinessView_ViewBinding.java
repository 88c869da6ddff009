/*
 * Binds a BusinessView's child views by id into its fields and routes taps on the title bar and
 * back button to onTitleClicked and onClicked through debounced listeners. unbind reverses this,
 * nulling each field and detaching both listeners, and can run only once per binding.
 */
package com.didi.soda.business.component.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.StatusBarView;

public class BusinessView_ViewBinding<T extends BusinessView> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the title bar's listener; backView does the same for the back
     * button.
     */
    private View titleBarView;

    private View backView;

    @UiThread
    public BusinessView_ViewBinding(final T target, View source) {
        // Every lookup is required, so a layout missing any of these ids fails here with the
        // quoted field name in the error.
        this.target = target;
        target.mBusinessTip = Utils.findRequiredViewAsType(source, R.id.fl_business_tip, "field 'mBusinessTip'", BusinessTipFrameLayout.class);
        target.mStatusBar = Utils.findRequiredViewAsType(source, R.id.status_bar, "field 'mStatusBar'", StatusBarView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_title_contain, "field 'mBusinessTitleBar' and method 'onTitleClicked'");
        target.mBusinessTitleBar = Utils.castView(view, R.id.fl_title_contain, "field 'mBusinessTitleBar'", RelativeLayout.class);
        titleBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleClicked();
            }
        });
        target.mBusinessTitleName = Utils.findRequiredViewAsType(source, R.id.tv_business_title_name, "field 'mBusinessTitleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_business_back, "field 'mBusinessBack' and method 'onClicked'");
        target.mBusinessBack = Utils.castView(view, R.id.iv_business_back, "field 'mBusinessBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClicked();
            }
        });
        target.mCateFloating = Utils.findRequiredViewAsType(source, R.id.layout_floating_cate, "field 'mCateFloating'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.scv_business, "field 'mRecyclerView'", SodaRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBusinessTip = null;
        target.mStatusBar = null;
        target.mBusinessTitleBar = null;
        target.mBusinessTitleName = null;
        target.mBusinessBack = null;
        target.mCateFloating = null;
        target.mRecyclerView = null;

        // Listeners are removed so these views stop calling into the unbound target.
        titleBarView.setOnClickListener(null);
        titleBarView = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
