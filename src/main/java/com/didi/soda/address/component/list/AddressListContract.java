/*
 * Contract between the address list screen's view and presenter. The view offers loading, error,
 * hidden-error and empty-result states. The presenter extends the feed list base over that view,
 * takes feed, text and select callbacks, and adds load, back and add-address actions.
 */
package com.didi.soda.address.component.list;

import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.address.component.feed.listener.SelectListener;
import com.didi.soda.address.component.feed.listener.TextListener;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

interface AddressListContract {

    abstract class View2 extends BaseView<Presenter> {

        abstract void showLoadingView();

        abstract void showErrorView();

        abstract void hideErrorView();

        abstract void showNoResultView();

    }


    abstract class Presenter extends BaseFeedListView<View2>
            implements FeedListener, TextListener, SelectListener {

        abstract void loadAddressList();

        abstract void goBack();

        abstract void onAddAddress();

    }

}
