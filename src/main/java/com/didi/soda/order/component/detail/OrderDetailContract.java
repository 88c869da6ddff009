/*
 * Declares the paired base classes of the order detail screen. The view switches between loading,
 * hidden and network error states; the feed list presenter handles back, shop and retry actions.
 */
package com.didi.soda.order.component.detail;

import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

/**
 * 描述：com.didi.soda.order.component.detail
 */
interface OrderDetailContract {

    abstract class OrderDetailViewBase extends BaseView<OrderDetailPresenterBase> {

        public abstract void showAbnormal();

        public abstract void hideAbnormal();

        public abstract void showNetError();

    }

    abstract class OrderDetailPresenterBase extends BaseFeedListView<OrderDetailViewBase> {

        abstract void goBack();

        abstract void goBusinessHome();

        abstract void refreshData();
    }

}
