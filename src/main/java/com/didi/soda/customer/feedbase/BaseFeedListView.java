/*
 * Abstract presenter base that adds the footer and pull-to-refresh listener contracts to the
 * assembly presenter. It gives each of the four callbacks an empty default, so a subclass
 * overrides only the ones its list uses.
 */
package com.didi.soda.customer.feedbase;

import com.didi.soda.customer.component.feed.contract.FooterListener;
import com.didi.soda.customer.component.feed.contract.PullRefreshListener;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.mvp.presenter.AssemblyPresenter;

/**
 * 增加了对FooterView的交互支持，以及下拉刷新、上拉加载更多等操作，默认均为空实现
 */
public abstract class BaseFeedListView<V extends BaseView> extends AssemblyPresenter<V> implements FooterListener, PullRefreshListener {

    /**
     * Boolean.FALSE unboxes to false, so the try block never runs and constructing this class has
     * no side effects.
     */
    public BaseFeedListView() {
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullToRefresh() {

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * 加载更多的错误
     */
    @Override
    public void onFooterErrorClicked() {

    }

    /**
     * 没有更多数据了
     */
    @Override
    public void onFooterNoMoreClicked() {

    }
}
