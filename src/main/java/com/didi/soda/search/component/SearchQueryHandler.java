package com.didi.soda.search.component;

import com.didi.soda.search.component.feed.helper.SearchPageInfo;

/**
 * Entry point for running a search from outside the search bar. historyId is passed through
 * unchanged.
 */
public interface SearchQueryHandler {
    void onSearch(String text, SearchPageInfo.SearchForm form, String historyId);
}
