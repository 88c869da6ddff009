package com.didi.soda.search.component;

import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;
import com.didi.soda.search.component.feed.SearchFeedApi;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;
import com.didi.soda.search.component.feed.searchrecommend.api.SearchRecommendApi;

/**
 * Contract between SearchView and SearchPresenter.
 */
interface SearchContract {

    abstract class AbstractView extends ButterKnifeBaseView<AbstractPresenter> {

        abstract void setQuery(String text);

        abstract void showKeyboard();

        abstract void hideKeyboard();

    }

    abstract class AbstractPresenter extends FeedBasePresenter<AbstractView> implements Refreshable {

        /**
         * A null or empty key returns to the default state instead of searching. The last argument
         * is passed on to the feed as its history id.
         */
        abstract void searchKeyword(String key, SearchPageInfo.SearchForm searchForm, String historyId);

        /**
         * Also writes the key into the search box before searching.
         */
        abstract void setKeyword(String key, SearchPageInfo.SearchForm searchForm, String historyId);

        abstract void setFeedCallback(SearchFeedApi callback);

        abstract void setRecommendCallback(SearchRecommendApi callback);

        abstract void onBackClick();

    }
}
