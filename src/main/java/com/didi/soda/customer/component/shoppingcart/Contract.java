package com.didi.soda.customer.component.shoppingcart;

import android.graphics.PointF;
import android.support.annotation.NonNull;
import android.view.View;

import com.didi.soda.customer.component.base.BaseBottomSheetView;
import com.didi.soda.customer.feedbase.BaseFeedListView;

/**
 * 购物车契约类
 */
public interface Contract {

    /**
     * Two-state cart status returned by Presenter.getCartStatus.
     */
    enum CartStatus {
        /**
         * NULL is an enum constant meaning an empty cart, not a null reference. Compare against
         * Contract.CartStatus.NULL.
         */
        NULL,//空车
        FILL,//有货
    }

    /**
     * 购物车视图层
     */
    abstract class View2 extends BaseBottomSheetView<Presenter> implements BillCalculator {
        /**
         * 更新或显示购物车视图数量
         *
         * @param count
         */
        public abstract void showCartCount(int count);

        /**
         * 更新或显示购物车条目
         */
        public abstract void refreshView();

        /**
         * 执行添加商品动画
         *
         * @param startPoint 动画中心点
         */
        public abstract void playAddAnimation(PointF startPoint);

        /**
         * 绑定回调
         * @param clickListener
         */
        public abstract void setCartCallback(ItemClickListener clickListener);

        /**
         * 显示错误提醒
         *
         * @param error 错误msg
         */
        public abstract void showError(@NonNull String error);

        /**
         * 显示提示消息
         *
         * @param msg
         */
        public abstract void showToast(@NonNull String msg);
    }

    /**
     * The presenter prices bills through BillCalculator, in fen like the view. It also receives
     * every cart item action declared in CartActionCallback, so a new callback method must be
     * implemented here.
     */
    abstract class Presenter extends BaseFeedListView<View2> implements BillCalculator, CartActionCallback {
        /**
         * 购物车面板状态改变
         *
         * @param newState 面板状态
         */
        public abstract void onSheetStateChanged(int newState);

        /**
         * 获取购物车商品总数
         *
         * @return
         */
        public abstract int getCartCount();

        /**
         * 点击地址
         *
         * @param isCollapseAddress 是否点击的迷你购物车地址
         * @param hasAddress
         */
        public abstract void onAddressClick(boolean isCollapseAddress, boolean hasAddress);

        /**
         * 点击推荐地址提示
         */
        public abstract void onSugAddressClick();

        /**
         * 校验支付地址，没有时提示
         *
         * @return 是否有地址
         */
        public abstract boolean checkPayAddress();

        /**
         * 是否为当前页面
         *
         * @return 是否为当前页面
         */
        public abstract boolean isCurrentPage();

        /**
         * 获取购物车状态
         *
         * @return
         */
        public abstract CartStatus getCartStatus();

    }

    /**
     * 条目点击动作
     */
    interface ItemClickListener {
        /**
         * 条目点击动作
         *
         * @param itemView
         * @param adapterPosition
         */
        void onItemClick(@NonNull View itemView, int adapterPosition);
    }
}
