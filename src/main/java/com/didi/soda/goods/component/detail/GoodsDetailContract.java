/*
 * Declares the abstract view and presenter pair for the goods detail screen, each typed on the
 * other. The view side is a BaseView that must offer three display states: loading, error and
 * content. The presenter side is a feed-list base that must handle the store, goods state, store
 * info, quantity, sold-info, banner and text callbacks raised by the list items, plus a retry.
 * GoodsDetailView implements the view side and forwards its item callbacks to this presenter type.
 */
package com.didi.soda.goods.component.detail;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.business.information.listener.BusinessInfoListener;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.biz.goodsstate.GoodsStatusListener;
import com.didi.soda.customer.biz.order.BusinessStatusListener;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.goods.item.callback.BannerCallback;
import com.didi.soda.goods.item.callback.TextClickCallback;

interface GoodsDetailContract {
    abstract class GoodsDetailViewContract extends BaseView<AbstractGoodsDetailPresenter> {
        public GoodsDetailViewContract() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public abstract void showLoading();

        public abstract void showError();

        public abstract void showContent();
    }

    abstract class AbstractGoodsDetailPresenter extends BaseFeedListView<GoodsDetailViewContract>
            implements BusinessStatusListener,
            GoodsStatusListener,
            BusinessInfoListener,
            Refreshable,
            GoodsQuantityListener,
            SoldInfoClickListener,
            BannerCallback,
            TextClickCallback {

        public AbstractGoodsDetailPresenter() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        /**
         * The view's error state calls this from its retry button, after it has already switched
         * itself back to the loading spinner.
         */
        public abstract void onRetry();
    }
}
