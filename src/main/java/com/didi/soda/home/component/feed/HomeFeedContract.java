/*
 * Declares the home feed's view and presenter as a pair of abstract classes, each typed against
 * the other. The view extends BaseView parameterized by Presenter, and the presenter extends
 * BaseFeedListView parameterized by HomeFeedView. The presenter implements load-more,
 * business-info, model, tracking, feed-view, goods-quantity, sold-info, item-action, keyword,
 * order, retry, data-load, select and banner callbacks, so one presenter object receives all of
 * these events. The view answers queries about paging, size and loading state, and takes commands
 * for loading, error, toast, dialog, scroll and sticky-header display.
 */
package com.didi.soda.home.component.feed;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.business.information.listener.BusinessInfoListener;
import com.didi.soda.customer.component.feed.callback.FeedViewCallback;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.home.binder.listener.OnBannerListener;
import com.didi.soda.home.binder.listener.OnDataLoadListener;
import com.didi.soda.home.binder.listener.OnItemActionListener;
import com.didi.soda.home.binder.listener.OnKeywordListener;
import com.didi.soda.home.binder.listener.OnOrderListener;
import com.didi.soda.home.binder.listener.OnRetryListener;
import com.didi.soda.home.binder.listener.OnSelectListener;
import com.didi.soda.home.binder.model.GoodsModel;

/**
 * Package-private, so only classes in this package can extend the view and presenter declared
 * inside it; nested classes in an interface are implicitly public and static.
 */
interface HomeFeedContract {

    /**
     * A concrete home feed view must implement every abstract method below before it can be
     * instantiated.
     */
    abstract class HomeFeedView extends BaseView<Presenter> {
        public HomeFeedView() {
            // never executed, only keeps a reference to Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public abstract int getFeedSize();

        public abstract int getPageIndex();

        public abstract boolean hasNearByShops();

        public abstract boolean isHasMore();

        public abstract void loadMore();

        public abstract void onSortChanged();

        public abstract void refreshFeed();

        public abstract void scrollToTop();

        public abstract void setHasMore(boolean hasMore);

        public abstract void setNearByShopIndex(int index);

        /**
         * Takes a loading type, while the no-argument showLoading and showLoadingType are separate
         * abstract methods, so an implementation must define all three.
         */
        public abstract void showLoading(HomeTypeContract.HomeLoadingType type);

        public abstract void updateSearchEntrance();

        public abstract void clearFeed();

        /**
         * The answer comes from the concrete view, which decides what counts as an idle footer.
         */
        public abstract boolean isFooterIdle();

        public abstract void showLoading();

        public abstract void showError();

        public abstract void showAreaNotAvailable();

        public abstract void showContentOrError(boolean show);

        public abstract boolean isLoading();

        public abstract void showToast(int resId);

        public abstract void dismissDialog();

        public abstract void showLoadingType(HomeTypeContract.HomeLoadingType type);

        /**
         * getItemCount and getFeedSize are separate queries, and nothing here requires them to
         * return the same number.
         */
        public abstract int getItemCount();

        public abstract void hideStickyHeader();

        public abstract void showStickyHeader();

        public abstract int getContentHeight();
    }

    /**
     * Listing SodaRecyclerView.LoadMoreListener here means a RecyclerView can register the
     * presenter itself as its load-more callback.
     */
    abstract class Presenter extends BaseFeedListView<HomeFeedView> implements SodaRecyclerView.LoadMoreListener, BusinessInfoListener, ModelCallback, TrackCallback, FeedViewCallback, GoodsQuantityListener, SoldInfoClickListener, OnItemActionListener, OnKeywordListener, OnOrderListener, OnRetryListener, OnDataLoadListener<GoodsModel>, OnSelectListener, OnBannerListener {
        public Presenter() {
            // never executed, only keeps a reference to Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        /**
         * Concrete presenters decide how a refresh click maps onto refreshFeed.
         */
        public abstract void onRefreshClick();

        /**
         * Unlike the view's no-argument refreshFeed, this one takes whether to show loading and
         * which loading type, so the presenter chooses how the refresh looks.
         */
        public abstract void refreshFeed(boolean loading, HomeTypeContract.HomeLoadingType type);
    }
}
