/*
 * Wires a city picker as an MVP component by pairing a CityFeedView with a CityFeedPresenter. City
 * selection calls and the result listener are passed through to the presenter.
 */
package com.didi.soda.address.component.feed.city;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.address.component.feed.city.listener.CitySelectListener;
import com.didi.soda.address.component.search.listener.SearchResultListener;

public class CityFeedComponent extends MvpComponent implements CitySelectListener {

    public CityFeedComponent(@NonNull ViewGroup parentView) {
        super(parentView);
    }

    /**
     * Factory called from onCreateView; subclasses can override it to supply a different view.
     */
    protected CityFeedView createView() {
        return new CityFeedView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    protected CityFeedPresenter createPresenter() {
        return new CityFeedPresenter();
    }

    /**
     * The casts here depend on onCreatePresenter having returned a CityFeedPresenter. The listener
     * setter uses the same cast.
     */
    @Override
    public void onCityToggled(boolean visible) {
        ((CityFeedPresenter) getPresenter()).onCityToggled(visible);
    }

    @Override
    public void searchCityByKeyword(String keyword) {
        ((CityFeedPresenter) getPresenter()).searchCityByKeyword(keyword);
    }

    public void setFeedListener(SearchResultListener feedListener) {
        ((CityFeedPresenter) getPresenter()).setFeedListener(feedListener);
    }

}
