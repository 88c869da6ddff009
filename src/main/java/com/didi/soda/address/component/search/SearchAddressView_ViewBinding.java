/*
 * Binds SearchAddressView's widget fields to views found under a layout root. The constructor
 * looks up each required id, casts it to the field's type, and attaches debounced click listeners
 * that call the view's onCityClick and onCancelTvClick. unbind reverses all of it: it nulls every
 * bound field and detaches both listeners. It can succeed only once per binding.
 */
package com.didi.soda.address.component.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.address.abnormal.AddressAbnormalView;
import com.didi.soda.customer.R;

public class SearchAddressView_ViewBinding<T extends SearchAddressView> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the city text view.
     */
    private View cityView;

    /**
     * Kept only so unbind can remove the click listener from the cancel text view.
     */
    private View cancelView;

    /**
     * Must run on the UI thread. Utils.findRequiredView throws if an id is absent, so the layout
     * must contain all seven ids; the description string names the field for that error.
     */
    @UiThread
    public SearchAddressView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // This one view backs both the mSelectCityTv field and the click binding, so it is looked
        // up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_address_city, "field 'mSelectCityTv' and method 'onCityClick'");
        target.mSelectCityTv = Utils.castView(view, R.id.tv_address_city, "field 'mSelectCityTv'", TextView.class);
        cityView = view;
        // DebouncingOnClickListener drops rapid repeated clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(View v) {
                target.onCityClick();
            }
        });
        // Fields with no listener are found and cast in a single call.
        target.mSearchAddressEt = Utils.findRequiredViewAsType(source, R.id.ed_search_address, "field 'mSearchAddressEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelTv' and method 'onCancelTvClick'");
        target.mCancelTv = Utils.castView(view, R.id.tv_cancel, "field 'mCancelTv'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void doClick(View v) {
                target.onCancelTvClick();
            }
        });
        target.mSearchCityEt = Utils.findRequiredViewAsType(source, R.id.ed_search_city, "field 'mSearchCityEt'", EditText.class);
        target.mSearchAddressRv = Utils.findRequiredViewAsType(source, R.id.srv_search_address, "field 'mSearchAddressRv'", SodaRecyclerView.class);
        target.mAddressAbnormalView = Utils.findRequiredViewAsType(source, R.id.layout_search_abnormal, "field 'mAddressAbnormalView'", AddressAbnormalView.class);
        target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_address_container, "field 'mAddressContainer'", RelativeLayout.class);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the view's references to the layout's widgets.
        target.mSelectCityTv = null;
        target.mSearchAddressEt = null;
        target.mCancelTv = null;
        target.mSearchCityEt = null;
        target.mSearchAddressRv = null;
        target.mAddressAbnormalView = null;
        target.mAddressContainer = null;

        // Removing the listeners matters because the anonymous listeners capture target; otherwise
        // the widgets would keep it reachable.
        cityView.setOnClickListener(null);
        cityView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        // Cleared last; this is the state the check at the top of unbind reads.
        this.target = null;
    }
}
