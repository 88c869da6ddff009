/*
 * Assigns AccountSecurityView's title bar and recycler fields from the inflated layout and clears
 * them on unbind. findRequiredViewAsType fails when an id is absent or the view has the wrong
 * type. After unbind, both fields and the stored target are null, so calling unbind again throws
 * IllegalStateException.
 */
package com.didi.soda.customer.component.setting.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;

public class AccountSecurityView_ViewBinding<T extends AccountSecurityView> implements Unbinder {
    protected T target;

    @UiThread
    public AccountSecurityView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_account_security, "field 'mTitleBar'", CustomerCommonTitleBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.soda_srv_account_security, "field 'mRecyclerView'", SodaRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
