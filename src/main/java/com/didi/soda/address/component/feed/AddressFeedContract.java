/*
 * Declares the presenter and view pair for the address feed. The presenter is a feed list view
 * bound to View2 that also takes item events, visibility and refresh calls. View2 exposes the
 * loading, retry, no-match and visibility states the presenter drives.
 */
package com.didi.soda.address.component.feed;

import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

interface AddressFeedContract {

    abstract class Presenter extends BaseFeedListView<View2> implements FeedListener, FeedMessageControl, Refreshable {

        abstract void loadAddressList(boolean isPoiReload);
    }

    abstract class View2 extends BaseView<Presenter> {

        abstract void setVisible(boolean visible);

        abstract void showErrorState();

        abstract void showRetryState();

        abstract void hideAbnormal();

        abstract void showNoMatchAddress();

    }
}
