/*
 * Connects the address-search screen to the MVP skeleton. The base class asks for a presenter and
 * a view through the two onCreate hooks, and these hand off to overridable factories. Search
 * results, the feed control and the city listener all go to the presenter through a cast of
 * getPresenter(). Those calls therefore rely on it returning the AddressSearchPresenter built by
 * createPresenter.
 */
package com.didi.soda.address.component.search;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;
import com.didi.soda.address.component.feed.FeedMessageControl;
import com.didi.soda.address.component.feed.city.listener.CitySelectListener;
import com.didi.soda.address.component.search.listener.SearchResultListener;

/**
 * Implements SearchResultListener only so the component can be handed to code that reports
 * results, which it then relays.
 */
public class SearchAddressComponent extends MvpComponent implements SearchResultListener {

    public SearchAddressComponent(ViewGroup container) {
        super(container);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createAddressView();
    }

    /**
     * Passes status and message straight to the presenter. The component does no handling of its
     * own.
     */
    @Override
    public void onResult(int status, String msg) {
        ((AddressSearchPresenter) getPresenter()).onResult(status, msg);
    }

    /**
     * Subclasses can override this to supply a different SearchAddressView, since onCreateView
     * returns whatever it builds.
     */
    protected SearchAddressView createAddressView() {
        return new SearchAddressView();
    }

    /**
     * An override must still return an AddressSearchPresenter, or the casts in onResult,
     * setFeedControl and setCityListener throw ClassCastException.
     */
    protected AddressSearchPresenter createPresenter() {
        return new AddressSearchPresenter();
    }

    /**
     * The component keeps no copy of the control; it lives only on the presenter.
     */
    public void setFeedControl(FeedMessageControl control) {
        ((AddressSearchPresenter) getPresenter()).setFeedControl(control);
    }

    /**
     * Like setFeedControl, this stores nothing here and only forwards to the presenter.
     */
    public void setCityListener(CitySelectListener listener) {
        ((AddressSearchPresenter) getPresenter()).setCityListener(listener);
    }

}
