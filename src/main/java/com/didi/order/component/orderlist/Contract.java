/*
 * Declares the view and presenter pair for the order list page. The presenter drives the view
 * through its show and set methods. The view calls back into the presenter for row taps, deletes,
 * navigation and reloads. The presenter also receives load-more events from the recycler view.
 */
package com.didi.order.component.orderlist;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

public interface Contract {
    abstract class AbsOrderListView extends BaseView<AbsOrderListPresenter> {

        public abstract void setLoadMoreDisplayTxt(String txt);
        public abstract void setFeedViewVisible();

        public abstract void showErrorView();
        public abstract void showLoadingView();

        public abstract void showEmptyView(DataEmptyType type,String msg);
    }

    abstract class AbsOrderListPresenter extends BaseFeedListView<AbsOrderListView> implements SodaRecyclerView.LoadMoreListener {
        public abstract void onItemDelete(String orderId);
        public abstract void onItemClicked(String orderId);
        public abstract String getFooterTxt();
        abstract void goBack();

        abstract void exitPage();

        abstract void loadCurMouth();

        abstract void reloadFromStart();
    }

    /**
     * Selects which empty screen the view shows and which presenter call its button makes.
     */
    public enum DataEmptyType {
        All_EMPTY,//页面数据全为空
        CUR_MOUTH_EMPTY;//当前月份全为空
    }
}
