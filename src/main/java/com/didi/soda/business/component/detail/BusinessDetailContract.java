/*
 * Defines the two abstract roles of the shop detail screen. Presenter is a feed-list presenter
 * that handles user actions: going back, calling the shop, previewing photos, opening links and
 * refreshing. View2 is the view it drives to show a message, the contact dialog and the loading
 * state.
 */
package com.didi.soda.business.component.detail;

import android.support.annotation.NonNull;

import com.didi.soda.business.model.PhotoModel;
import com.didi.soda.customer.component.business.information.listener.Refreshable;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

interface BusinessDetailContract {

    /**
     * Bound to View2 through the BaseFeedListView type parameter. Implementing Refreshable adds a
     * refresh() obligation on top of the actions declared here.
     */
    abstract class Presenter extends BaseFeedListView<View2> implements Refreshable {
        /**
         * 返回事件
         */
        public abstract void goBack();

        /**
         * 打电话
         */
        public abstract void onCallClicked(String phoneNumber);

        public abstract void callVirtualPhone(String phoneNumber);

        /**
         * 保存绑定的手机号
         */
        public abstract void dialNumber(String phone);

        /**
         * 图片预览入口
         *
         * @param photoType 图片类型
         */
        public abstract void openPhotoPreview(@PhotoModel.PhotoType int photoType, int currentPosition);

        /**
         * 打开网页
         */
        public abstract void openWebPage(String url);

        /**
         * 点击刷新
         */
        public abstract void onRefreshClick();
    }

    /**
     * Typed against Presenter, so view and presenter each hold the other's contract.
     */
    abstract class View2 extends BaseView<Presenter> {

        /**
         * 通用的提示弹框
         */
        public abstract void showMessage(String msg);

        /**
         * 展示电话弹窗
         */
        public abstract void showContactDialog(@NonNull String mobile, String misc);

        /**
         * 隐藏加载 loading
         */
        public abstract void hideLoading();
    }
}
