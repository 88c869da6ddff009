/*
 * Sets and clears SettingHomeView's two view fields for ButterKnife. The constructor finds the
 * title bar and recycler view in source by id and fails if either one is missing or of the wrong
 * type. unbind sets both fields and the target reference to null, so a second unbind throws
 * IllegalStateException.
 */
package com.didi.soda.customer.component.setting.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;

public class SettingHomeView_ViewBinding<T extends SettingHomeView> implements Unbinder {
    protected T target;

    @UiThread
    public SettingHomeView_ViewBinding(T target, View source) {
        this.target = target;

        // This string names the field in the error message raised when the view cannot be found or
        // cast.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_setting_home, "field 'mTitleBar'", CustomerCommonTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.soda_srv_setting_home, "field 'mRecyclerView'", SodaRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mRecyclerView = null;

        // Clearing target is what makes the null check above reject a second unbind.
        this.target = null;
    }
}
