package com.didi.soda.search.component.feed.searchrecommend.api;

/**
 * Operations the search page can call on the recommend and history panel.
 */
public interface SearchRecommendApi {

    void setRecommendVisible(boolean visible, boolean needReport);

    void setSearchKeyword(String searchKey);
}
