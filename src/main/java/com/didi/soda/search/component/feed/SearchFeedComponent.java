/*
 * Builds the search feed view and presenter and exposes SearchFeedApi to the host. The framework
 * calls onCreateView and onCreatePresenter, which go through createView and createPresenter, so a
 * subclass can supply its own FeedView or SearchFeedPresenter. search and setContentVisible cast
 * the framework's presenter to SearchFeedPresenter and pass their arguments to it unchanged.
 */
package com.didi.soda.search.component.feed;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;

public class SearchFeedComponent extends MvpComponent implements SearchFeedApi {

    public SearchFeedComponent(ViewGroup container) {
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

    protected FeedView createView() {
        return new FeedView();
    }

    protected SearchFeedPresenter createPresenter() {
        return new SearchFeedPresenter();
    }

    @Override
    public void search(String query, SearchPageInfo.SearchForm form, String historyId) {
        ((SearchFeedPresenter) getPresenter()).search(query, form, historyId);
    }

    @Override
    public void setContentVisible(boolean visible) {
        ((SearchFeedPresenter) getPresenter()).setContentVisible(visible);
    }
}
