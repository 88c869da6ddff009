/*
 * Connects a search screen to the MVP skeleton: the framework asks for a view and a presenter, and
 * each outside call (a search request, the feed and recommend callbacks, refresh) is forwarded to
 * that presenter. The forwarding methods reach the presenter through getPresenter(), while refresh
 * uses the field that createPresenter() fills.
 */
package com.didi.soda.search.component;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.search.component.feed.SearchFeedApi;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;
import com.didi.soda.search.component.feed.searchrecommend.api.SearchRecommendApi;

public class SearchComponent extends MvpComponent implements Refreshable, SearchQueryHandler {

    private SearchPresenter presenter;

    public SearchComponent(ViewGroup container) {
        super(container);
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    protected SearchView createView() {
        return new SearchView();
    }

    /**
     * Storing the new presenter in the field here is what lets refresh() reach it; if a presenter
     * is created some other way, the field stays null.
     */
    protected SearchPresenter createPresenter() {
        SearchPresenter searchPresenter = new SearchPresenter();
        presenter = searchPresenter;
        return searchPresenter;
    }

    @Override
    public void onSearch(String keyword, SearchPageInfo.SearchForm from, String historyId) {
        ((SearchPresenter) getPresenter()).setKeyword(keyword, from, historyId);
    }

    public void setFeedCallback(SearchFeedApi feedCallback) {
        ((SearchPresenter) getPresenter()).setFeedCallback(feedCallback);
    }

    public void setRecommendCallback(SearchRecommendApi recommendCallback) {
        ((SearchPresenter) getPresenter()).setRecommendCallback(recommendCallback);
    }

    @Override
    public void refresh() {
        // Before onCreatePresenter has run, the field is null and refresh does nothing.
        if (presenter != null) {
            presenter.refresh();
        }
    }
}
