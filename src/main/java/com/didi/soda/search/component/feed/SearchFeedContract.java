/*
 * Declares the two halves of the search feed. FeedViewBase lists the display commands the
 * presenter issues: network error, loading, content, the loading dialog and visibility of the
 * whole feed. FeedPresenter takes the view type as its generic parameter and implements the
 * listener interfaces for keywords, business info, models, tracking, quantities, sold info,
 * toggles and item clicks. It also implements SearchFeedApi, so the component can pass public
 * calls to it. The view calls onRetry from its error and loading areas.
 */
package com.didi.soda.search.component.feed;

import com.didi.soda.address.component.feed.listener.KeywordListener;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;
import com.didi.soda.customer.component.business.information.listener.BusinessInfoListener;
import com.didi.soda.customer.component.feed.callback.FeedViewCallback;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.search.component.feed.callback.ItemClickListener;
import com.didi.soda.search.component.feed.callback.ToggleListener;

interface SearchFeedContract {

    abstract class FeedViewBase extends BaseView<SearchFeedContract.FeedPresenter> {

        abstract void showNetworkError();

        abstract void showAbnormal();

        abstract void showContent();

        abstract void showLoadingDialog();

        abstract void hideLoadingDialog();

        abstract void setContentVisible(boolean visible);

    }

    abstract class FeedPresenter extends BaseFeedListView<SearchFeedContract.FeedViewBase> implements KeywordListener,
            BusinessInfoListener, ModelCallback, TrackCallback, FeedViewCallback, GoodsQuantityListener,
            SoldInfoClickListener, ToggleListener, ItemClickListener, SearchFeedApi {

        abstract void onRetry();

    }
}
