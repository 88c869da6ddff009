/*
 * Binds DeliveryAddressListView's four view fields by id from the inflated layout and clears them
 * again on unbind. Utils.findRequiredViewAsType throws an exception naming the field when a view
 * is missing or of the wrong type. unbind nulls the fields and its own target, so a second call
 * throws IllegalStateException.
 */
package com.didi.soda.address.component.deliveryList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.CustomerCommonTitleBar;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class DeliveryAddressListView_ViewBinding<T extends DeliveryAddressListView>
        implements Unbinder {
    protected T target;

    @UiThread
    public DeliveryAddressListView_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.address_list_titlebar, "field 'mTitleBar'", CustomerCommonTitleBar.class);
        target.mAddressListRv = Utils.findRequiredViewAsType(source, R.id.soda_srv_address_list, "field 'mAddressListRv'", SodaRecyclerView.class);
        target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_abnormal, "field 'mAbnormalView'", AbnormalView.class);
        target.mAddressAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_address_abnormal, "field 'mAddressAbnormalView'", AddressAbnormalView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice is an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mAddressListRv = null;
        target.mAbnormalView = null;
        target.mAddressAbnormalView = null;

        // Dropping the target releases the view and turns on the double-unbind check above.
        this.target = null;
    }
}
