/*
 * Declares the two halves of the shop page. Presenter is a feed list bound to View2 that also
 * takes refresh, model, goods quantity and sold-info callbacks. View2 is bound back to Presenter,
 * and the presenter drives it through the loading, scroll, header and alert calls.
 */
package com.didi.soda.business.component.home;

import android.support.annotation.Nullable;

import com.didi.soda.business.viewmodel.BusinessHeaderModel;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;
import com.didi.soda.customer.rpc.entity.AlertStructEntity;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;

public interface BusinessContract {

    /**
     * goBusinessDetail and goBack have package access, so only classes in this package can call
     * them; every other method here is public.
     */
    abstract class Presenter extends BaseFeedListView<View2> implements Refreshable, ModelCallback, GoodsQuantityListener, SoldInfoClickListener {

        abstract void goBusinessDetail();

        public abstract void onTabChanged(int position);

        public abstract void highlightGoods(String goodsId, Expandable expandable);

        public abstract String getShopName();

        public abstract BusinessHeaderModel getHeaderItem();

        public abstract void onRefresh();

        abstract void goBack();

        public abstract void scrollToCate();

        public abstract boolean hasMenuCategory();
    }

    abstract class View2 extends BaseView<Presenter> {

        public abstract void showLoading(int categoryPosition);

        /**
         * The presenter fills index and offsetY from the two entries of its computed scroll
         * target, both 0 when there is no target.
         */
        public abstract void scrollToPosition(int index, int offsetY);

        public abstract void showHeader(final BusinessHeaderModel headerModel);

        public abstract void showAlertTips(@Nullable AlertStructEntity alertStructEntity);

        public abstract float getTitleBarHeight();

        public abstract float getStatusBarHeight();
    }

}
