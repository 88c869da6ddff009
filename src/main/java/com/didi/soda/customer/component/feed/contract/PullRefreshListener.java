/*
 * Single callback fired when the user pulls the list down to refresh it.
 */
package com.didi.soda.customer.component.feed.contract;

public interface PullRefreshListener {

    void onPullToRefresh();
}
