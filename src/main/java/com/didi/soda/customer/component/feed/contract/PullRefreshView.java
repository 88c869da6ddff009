/*
 * Lets a presenter end the pull-to-refresh indicator once a refresh has finished.
 */
package com.didi.soda.customer.component.feed.contract;

public interface PullRefreshView {

    /**
     * 让下拉刷新的UI消失
     */
    void dismissPullToRefresh();
}
