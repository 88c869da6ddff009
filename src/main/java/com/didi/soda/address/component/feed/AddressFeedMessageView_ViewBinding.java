/*
 * Binds the three views that AddressFeedMessageView annotates by looking up their ids in the
 * source view, and clears them on unbind. The lookups are required, so a layout without one of the
 * ids fails at bind time. Nulling the fields in unbind is what makes the view's state methods
 * return early afterward.
 */
package com.didi.soda.address.component.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class AddressFeedMessageView_ViewBinding<T extends AddressFeedMessageView> implements Unbinder {
    protected T target;

    @UiThread
    public AddressFeedMessageView_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup checks both that the view exists and its type. The quoted field name is used
        // in the error message.
        target.mRecommendAddressRv = Utils.findRequiredViewAsType(source, R.id.soda_srv_recommend_address, "field 'mRecommendAddressRv'", SodaRecyclerView.class);
        target.mAddressAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_address_abnormal, "field 'mAddressAbnormalView'", AddressAbnormalView.class);
        target.mAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_abnormal, "field 'mAbnormalView'", AbnormalView.class);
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
        // A second unbind throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecommendAddressRv = null;
        target.mAddressAbnormalView = null;
        target.mAbnormalView = null;

        this.target = null;
    }
}
