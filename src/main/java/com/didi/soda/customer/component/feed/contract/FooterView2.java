/*
 * Footer display states a feed view must support — loading, error, empty, no matching address, no
 * more — plus a way to set the footer's padding.
 */
package com.didi.soda.customer.component.feed.contract;

public interface FooterView2 {

    /**
     * 显示Loading样式的FooterView
     */
    void showFooterLoadingView();

    /**
     * 显示Error样式的FooterView
     */
    void showFooterErrorView();

    /**
     * 显示空数据样式的FooterView
     */
    void showFooterEmptyView();

    /**
     * 显示无匹配地址的FooterView
     */
    void showFooterNoMatchAddressView();

    /**
     * 显示没有更多样式的FooterView
     */
    void showFooterNoMoreView();

    /**
     * 设置Footer的偏移值
     */
    void setFooterViewPadding(int left, int top, int right, int bottom);
}
