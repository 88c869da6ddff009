/*
 * Fills each bound field of a CityFeedView by looking up its id in the source view and casting it
 * to the field's type. unbind clears those fields and the held target. Views must be bound before
 * the target's onCreate uses them, and unbind may run only once.
 */
package com.didi.soda.address.component.feed.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.SideLetterBar;

public class CityFeedView_ViewBinding<T extends CityFeedView> implements Unbinder {
    protected T target;

    @UiThread
    public CityFeedView_ViewBinding(T target, View source) {
        this.target = target;

        // Fails with the quoted field name if the id is missing or the view has the wrong type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.soda_search_city, "field 'mRecyclerView'", SodaRecyclerView.class);
        target.mCurrentCity = Utils.findRequiredViewAsType(source, R.id.tv_current_city, "field 'mCurrentCity'", TextView.class);
        target.mSideLetterBar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'mSideLetterBar'", SideLetterBar.class);
        target.mDownCharTv = Utils.findRequiredViewAsType(source, R.id.tv_down_char, "field 'mDownCharTv'", TextView.class);
        target.mCityAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_city_abnormal, "field 'mCityAbnormalView'", AddressAbnormalView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecyclerView = null;
        target.mCurrentCity = null;
        target.mSideLetterBar = null;
        target.mDownCharTv = null;
        target.mCityAbnormalView = null;

        // Dropping the target marks the bindings as cleared.
        this.target = null;
    }
}
