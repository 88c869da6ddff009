/*
 * Wires the search-recommendation screen into the MVP component framework: the framework asks for
 * a presenter and a view, and the factory methods below supply them. Public API calls from outside
 * are cast to SearchRecommendPresenter and passed on to it, so the presenter holds all behaviour
 * and the component only routes calls.
 */
package com.didi.soda.search.component.feed.searchrecommend;

import android.view.ViewGroup;

import com.didi.app.nova.skeleton.mvp.IPresenter;
import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.skeleton.mvp.MvpComponent;
import com.didi.hotpatch.Hack;
import com.didi.soda.search.component.SearchQueryHandler;
import com.didi.soda.search.component.feed.searchrecommend.api.SearchRecommendApi;

public class SearchRecommendComponent extends MvpComponent implements SearchRecommendApi {
    @Override
    protected IPresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    protected IView onCreateView() {
        return createView();
    }

    public SearchRecommendComponent(ViewGroup root) {
        super(root);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Protected factories let a subclass substitute its own view or presenter. The return types
     * keep the presenter casts below valid.
     */
    protected SearchRecommendView createView() {
        return new SearchRecommendView();
    }

    protected SearchRecommendPresenter createPresenter() {
        return new SearchRecommendPresenter();
    }

    @Override
    public void setRecommendVisible(boolean visible, boolean needReport) {
        ((SearchRecommendPresenter) getPresenter()).setRecommendVisible(visible, needReport);
    }

    @Override
    public void setSearchKeyword(String searchKey) {
        ((SearchRecommendPresenter) getPresenter()).setSearchKeyword(searchKey);
    }

    /**
     * The handler given here is what a tapped keyword searches with. Until it is set, keyword taps
     * do nothing beyond tracking.
     */
    public void setSearchComponent(SearchQueryHandler component) {
        ((SearchRecommendPresenter) getPresenter()).setSearchComponent(component);
    }

}
