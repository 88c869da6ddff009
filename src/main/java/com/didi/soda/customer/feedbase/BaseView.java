/*
 * Wires a feed list in onCreate in a fixed order. It binds the fields, lets the subclass name the
 * list, and sets the list's layout manager and the presenter's adapter. It then runs the setup
 * hook, registers binders, sizes the grid from the binders and adds the footer, load-more listener
 * and optional pull header. Subclasses tune layout, footer and header through overridable hooks.
 * The presenter drives the footer through the FooterView2 and PullRefreshView methods, which need
 * onCreate to have run because the footer and list fields are null before it.
 */
package com.didi.soda.customer.feedbase;

import android.support.annotation.CallSuper;
import android.support.annotation.StringRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.didi.app.nova.skeleton.mvp.IView;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.ISodaLayoutManager;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaLinearLayoutManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.contract.FooterView2;
import com.didi.soda.customer.component.feed.contract.PullRefreshView;
import com.didi.soda.customer.widget.footerview.FooterView;
import com.didi.soda.customer.widget.headerview.HeaderView;

/**
 * The view of a feed list: binds its ButterKnife fields, shows the presenter's list in the
 * SodaRecyclerView it names with the binders it registers, and carries a footer (loading, error,
 * no more) and, when its header type is enabled, a pull-to-refresh header. Footer taps, pulls
 * and reaching the end of the list go to the presenter.
 */
public abstract class BaseView<P extends BaseFeedListView> extends IView<P> implements FooterView2, PullRefreshView {

    private SodaRecyclerView sodaRecyclerView;
    private FooterView footerView;

    public BaseView() {
    }

    protected abstract SodaRecyclerView generateSodaRecyclerView();

    protected abstract void initItemBinders();

    @Override
    @CallSuper
    protected void onCreate() {
        // Binding comes first because generateSodaRecyclerView may return a ButterKnife-bound
        // field, as the search view does.
        ButterKnife.bind(this, getView());
        super.onCreate();
        sodaRecyclerView = generateSodaRecyclerView();
        ISodaLayoutManager layoutManager = generateSodaLayoutManager();
        // A null manager from an override leaves the list with whatever manager it already has.
        if (layoutManager != null) {
            sodaRecyclerView.setLayoutManager((RecyclerView.LayoutManager) layoutManager);
        }
        // The adapter is the presenter's, so the registerBinder calls below add to the same
        // adapter the list shows.
        sodaRecyclerView.setAdapter(getPresenter().getRecyclerAdapter());
        setupSodaRecyclerView(sodaRecyclerView);
        initItemBinders();
        // Runs only after initItemBinders, so the column sum covers every registered binder; a
        // grid manager then takes the adapter's span count.
        sodaRecyclerView.getWrapperAdapter().updateBinderColumnSum();
        if (sodaRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) sodaRecyclerView.getLayoutManager()).setSpanCount(sodaRecyclerView.getWrapperAdapter().getSpanCount());
        }

        footerView = new FooterView(getContext());
        footerView.setFooterType(footerViewType());
        if (footerViewDisplayType() != null) {
            footerView.setDisplayType(footerViewDisplayType());
        }
        footerView.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the error state (retry) and the no-more text state react to taps; taps in
                // any other state do nothing.
                if (footerView.getState() == FooterView.STATE_ERROR) {
                    getPresenter().onFooterErrorClicked();
                } else if (footerView.getState() == FooterView.STATE_TEXT) {
                    getPresenter().onFooterNoMoreClicked();
                }
            }
        });
        sodaRecyclerView.getFooterContainer().addView(footerView);
        // Load-more is always enabled; each time the list asks for more, the presenter's
        // onLoadMore decides whether to fetch.
        sodaRecyclerView.setFootLoadMoreEnable(true);
        sodaRecyclerView.setLoadMoreListener(new SodaRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().onLoadMore();
            }
        });

        // The header and pull listener are set only for ENABLED; with the default DISABLED, the
        // list has no pull-to-refresh.
        if (headerViewType() == HeaderView.Type.ENABLED) {
            sodaRecyclerView.setPullToRefreshHeaderView(generateHeaderView());
            sodaRecyclerView.setPullToRefreshListener(new SodaRecyclerView.PullToRefreshListener() {
                @Override
                public void onPullToRefresh() {
                    getPresenter().onPullToRefresh();
                }
            });
        }
    }

    /**
     * Empty hook, called after the adapter is set and before the binders are registered.
     */
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
    }

    /**
     * The list's layout manager: a grid (its column sum set by the binders) unless the view asks for a linear list.
     */
    public ISodaLayoutManager generateSodaLayoutManager() {
        // Returns a grid by default; override useLinearLayout to get a linear list.
        return useLinearLayout() ? new SodaLinearLayoutManager(getContext()) : new SodaGridLayoutManager(getContext());
    }

    protected boolean useLinearLayout() {
        return false;
    }

    /**
     * The footer's text when there is no more to load.
     */
    public String footerViewLoadMoreTxt() {
        return getString(R.string.customer_footer_no_more);
    }

    public FooterView.Type footerViewType() {
        return FooterView.Type.SIMPLE;
    }

    public HeaderView.Type headerViewType() {
        return HeaderView.Type.DISABLED;
    }

    /**
     * The footer's paddings; null keeps the footer's own.
     */
    public FooterView.DisplayType footerViewDisplayType() {
        return null;
    }

    /**
     * The pull-to-refresh header shown when headerViewType is ENABLED.
     */
    protected HeaderView generateHeaderView() {
        return new HeaderView(getContext());
    }

    public SodaRecyclerView getSodaRecyclerView() {
        return sodaRecyclerView;
    }

    public FooterView getFooterView() {
        return footerView;
    }

    /**
     * Needs the presenter attached; binders registered after onCreate do not change the span count
     * set there.
     */
    public void registerBinder(ItemBinder binder) {
        getPresenter().getRecyclerAdapter().registerBinder(binder);
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    @Override
    public void showFooterLoadingView() {
        footerView.showLoading();
    }

    @Override
    public void showFooterErrorView() {
        footerView.showLoadError();
    }

    @Override
    public void showFooterEmptyView() {
        footerView.showEmpty();
    }

    @Override
    public void showFooterNoMatchAddressView() {
        footerView.showNoMatchAddress();
    }

    @Override
    public void showFooterNoMoreView() {
        // The text comes from footerViewLoadMoreTxt, which subclasses can override.
        footerView.showText(footerViewLoadMoreTxt());
    }

    @Override
    public void setFooterViewPadding(int left, int top, int right, int bottom) {
        footerView.setContainerPadding(left, top, right, bottom);
    }

    @Override
    public void dismissPullToRefresh() {
        sodaRecyclerView.dismissPullToRefresh();
    }
}
