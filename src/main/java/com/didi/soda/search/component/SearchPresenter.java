/*
 * Runs a search page that switches between a default state, where recommendations show and the
 * result feed is hidden, and a result state after a non-empty keyword. The view calls
 * searchKeyword directly, while outside callers go through setKeyword, which also fills the search
 * box. Both paths update the two callbacks, record tracking events and set isDefaultState. That
 * flag then decides which events onStart and refresh report. Either callback may be unset, and
 * each use checks it for null.
 */
package com.didi.soda.search.component;

import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.search.component.feed.SearchFeedApi;
import com.didi.soda.search.component.feed.helper.SearchPageInfo;
import com.didi.soda.search.component.feed.searchrecommend.api.SearchRecommendApi;

class SearchPresenter extends SearchContract.AbstractPresenter {

    private static final String TAG = "SearchPresenter";

    private SearchFeedApi feedCallback;

    private SearchRecommendApi recommendCallback;

    /**
     * Guards the one-time initial visibility setup in onStart; nothing resets it.
     */
    private boolean started;

    /**
     * Starts true so the first onStart reports the default-page exposure; only searchKeyword
     * changes it.
     */
    private boolean isDefaultState = true;

    @Override
    public void onBackClick() {
        // Tracking runs before finish so the event reflects the state of the page being left.
        refresh();
        getScopeContext().getNavigator().finish();
        Logger2.info(TAG, "onBackClick");
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is reported on every start made while in the default state, not only on the first
        // start.
        if (isDefaultState) {
            Tracker2.EventBuilder.create("soda_c_x_search_common_sw", getScopeContext())
                .addCommonParams()
                .build()
                .track();
        }
        // initial visibility is applied only on the first start
        if (!started) {
            if (feedCallback != null) {
                feedCallback.setContentVisible(false);
            }
            if (recommendCallback != null) {
                recommendCallback.setRecommendVisible(true, false);
            }
            started = true;
        }
    }

    // tracks the return click for the current page state
    @Override
    public void refresh() {
        if (isDefaultState) {
            Tracker2.EventBuilder.create("soda_c_x_search_return_ck", getScopeContext())
                    .build()
                    .track();
        } else {
            Tracker2.EventBuilder.create("soda_c_x_result_return_ck", getScopeContext())
                    .build()
                    .track();
        }
    }

    @Override
    public void setKeyword(String key, SearchPageInfo.SearchForm searchForm, String historyId) {
        // searchForm must be non-null, because getValue() is called on it here and again in
        // searchKeyword.
        BusinessLog.LogBuilder.create().tag(TAG)
                .event("setKeyWord").param("key", key).param("from", searchForm.getValue())
                .build()
                .send();
        // The box is filled before searching, so the text shown matches the search that follows.
        getLogicView().setQuery(key);
        searchKeyword(key, searchForm, historyId);
    }

    @Override
    public void searchKeyword(String key, SearchPageInfo.SearchForm searchForm, String historyId) {
        // An empty key, which the view sends after trimming a blank box, takes the else branch.
        // Example: with isDefaultState true and form NEW, search_search_ck is sent; with
        // isDefaultState false, any form sends result_search_ck; in the default state with another
        // form, neither is sent.
        if (key != null && key.length() > 0) {
            if (searchForm == SearchPageInfo.SearchForm.NEW && isDefaultState) {
                Tracker2.EventBuilder.create("soda_c_x_search_search_ck", getScopeContext())
                        .addParam("search_word", key)
                        .build()
                        .track();
            } else if (!isDefaultState) {
                Tracker2.EventBuilder.create("soda_c_x_result_search_ck", getScopeContext())
                        .addParam("search_word", key)
                        .build()
                        .track();
            }
            BusinessLog.LogBuilder.create().tag(TAG)
                    .event("searchKeyword").param("key", key).param("from", searchForm.getValue())
                    .build()
                    .send();
            if (feedCallback != null) {
                feedCallback.setContentVisible(true);
                feedCallback.search(key, searchForm, historyId);
                // History is saved only when a feed callback is set.
                saveKeyword(key);
            }
            if (recommendCallback != null) {
                recommendCallback.setRecommendVisible(false, true);
                recommendCallback.setSearchKeyword(key);
            }
            // This is set after the tracking above, so the choice of event uses the state from
            // before this search.
            isDefaultState = false;
        } else {
            if (feedCallback != null) {
                feedCallback.setContentVisible(false);
            }
            if (recommendCallback != null) {
                recommendCallback.setRecommendVisible(true, true);
            }
            isDefaultState = true;
        }
        // The keyboard is hidden on both branches, whether or not a search ran.
        getLogicView().hideKeyboard();
    }

    private void saveKeyword(String key) {
        BusinessLog.LogBuilder.create().tag(TAG)
                .event("saveSearchKeyword")
                .param("key", key)
                .build()
                .send();
        // Persists through whichever SearchService ManagerRegistry returns.
        ManagerRegistry.getService(SearchService.class).saveHistory(key);
    }


    @Override
    public void setFeedCallback(SearchFeedApi callback) {
        feedCallback = callback;
    }

    @Override
    public void setRecommendCallback(SearchRecommendApi callback) {
        recommendCallback = callback;
    }

}
