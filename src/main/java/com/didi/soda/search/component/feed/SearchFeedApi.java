/*
 * Public calls that start a search and show or hide its results.
 */
package com.didi.soda.search.component.feed;

import com.didi.soda.search.component.feed.helper.SearchPageInfo;

public interface SearchFeedApi {

    void search(String query, SearchPageInfo.SearchForm form, String historyId);

    void setContentVisible(boolean visible);
}
