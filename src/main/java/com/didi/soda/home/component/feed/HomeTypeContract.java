/*
 * Groups the home feed's three state enums: how loading is shown, what started a refresh, and
 * which view state the page is in.
 */
package com.didi.soda.home.component.feed;

/**
 * 首页加载、刷新与视图状态类型
 */
public interface HomeTypeContract {

    enum HomeLoadingType {
        LOADING_VIEW,
        LOADING_DIALOG,
        LOADING_PULL
    }

    enum HomeRefreshType {
        NOT_SET,
        PULL_TO_REFRESH,
        CLASSIFY_CLICK_REFRESH,
        SORT_CLICK_REFRESH
    }

    enum HomeViewType {
        NORMAL,
        LOADING,
        ERROR,
        AREA_NOT_AVAILABLE
    }
}
