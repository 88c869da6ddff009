/*
 * Holds paging and request state for one search: page index, a fixed page size, loading and end
 * flags, sort mode, query, source form and a request counter. Callers set the fields as plain
 * values. reset() returns the paging fields that change with each search to their starting values.
 */
package com.didi.soda.search.component.feed.helper;

import com.squareup.wire.ProtoEnum;

public class SearchPageInfo {

    /**
     * Integer codes for a full load, further pages and a sort reload; SearchType holds the same
     * three cases as an enum.
     */
    public static final int LOADING_ALL = 1;

    public static final int LOADING_MORE = 2;

    public static final int LOADING_SORT = 3;

    /**
     * Pages count from 1, both at the start and after reset().
     */
    private int pageIndex = 1;

    private int totalCount;

    private String keyword;

    private boolean hasMore;

    private String query;

    private String requestId;

    private boolean loading;

    private boolean noMore;

    private long startTime;

    /**
     * 0 is the starting sort mode, and reset() restores it.
     */
    private int sortMode = 0;

    private SearchForm form;

    /**
     * Counted up by incrementRequestCount; only reset() sets it back to 0.
     */
    private int requestCount = 0;

    private String historyId;

    public int getRequestCount() {
        return requestCount;
    }

    public void incrementRequestCount() {
        requestCount++;
    }

    public void reset() {
        // Resets the request count, page, query, loading, noMore and sort mode, with query
        // becoming an empty string, not null. totalCount, keyword, hasMore, requestId, startTime,
        // form and historyId keep their values.
        requestCount = 0;
        pageIndex = 1;
        query = "";
        loading = false;
        noMore = false;
        sortMode = 0;
    }

    public SearchForm getForm() {
        return form;
    }

    public void setForm(SearchForm form) {
        this.form = form;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        // Fixed at 20 items per page, with no setter.
        return 20;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getHistoryId() {
        return historyId;
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    public enum SearchType {
        SEARCH_LOADING_ALL,
        SEARCH_LOADING_MORE,
        SEARCH_LOADING_SORT
    }

    /**
     * Wire protobuf enum; getValue returns the number given in each constant, 0 to 2, which
     * replaces the field's default of 0.
     */
    public enum SearchForm implements ProtoEnum {
        NEW(0), //最新的
        HISTORY(1), //历史搜索
        HOT(2); //热门搜索

        private int value = 0;

        SearchForm(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }
}
