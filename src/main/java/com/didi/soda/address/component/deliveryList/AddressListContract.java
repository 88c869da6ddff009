/*
 * Declares the paired contracts for the delivery address list screen. The view side offers display
 * states: loading, network error, empty list, hidden error and a blocking dialog. The presenter
 * side loads the list, starts adding an address and handles going back. The presenter also
 * implements the feed, text, selection and refresh listener interfaces, so list item callbacks and
 * refresh requests reach it directly.
 */
package com.didi.soda.address.component.deliveryList;

import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.address.component.feed.listener.SelectListener;
import com.didi.soda.address.component.feed.listener.TextListener;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

/**
 * Nested member classes of an interface are implicitly public and static, but their abstract
 * methods have package access, so every implementation must live in this package.
 */
interface AddressListContract {
    abstract class AddressListView extends BaseView<AddressListPresenter> {
        /**
         * 显示加载对话框
         */
        abstract void showLoadingDialog(int id);


        /**
         * Shows the loading state.
         */
        abstract void showLoadingState();

        /**
         * 显示网络错误空状态
         */
        abstract void showNetworkError();

        /**
         * 隐藏空状态
         */
        abstract void hideAbnormal();

        /**
         * 显示无地址空状态
         */
        abstract void showNoAddressResult();


        /**
         * 关闭对话框
         */
        abstract void dismissDialog();

    }

    abstract class AddressListPresenter extends BaseFeedListView<AddressListView>
            implements FeedListener, TextListener, SelectListener, Refreshable {
        /**
         * 加载地址列表
         */
        abstract void loadAddressList();

        /**
         * 添加地址
         */
        abstract void onAddAddress();


        /**
         * 返回
         */
        abstract void onBack();

    }
}
