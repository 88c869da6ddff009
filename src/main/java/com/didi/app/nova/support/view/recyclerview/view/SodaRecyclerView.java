package com.didi.app.nova.support.view.recyclerview.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.adapter.WrapperAdapter;
import com.didi.app.nova.support.view.recyclerview.view.helper.SodaRVPullToRefreshHelper;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.ISodaLayoutManager;

/**
 * A RecyclerView over a RecyclerAdapter, wrapped with a refresh header slot and a footer slot,
 * asking its LoadMoreListener for more when the footer comes into view. Once given a header view,
 * pulling down at the top of the list opens the header and refreshes.
 */
public class SodaRecyclerView extends RecyclerView {

    /**
     * Told when the user scrolled to the end while loading more is enabled.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface PullToRefreshListener {
        void onPullToRefresh();
    }

    /**
     * The stages of a pull to refresh, as the header view sees them.
     */
    public interface PullToRefreshLifeCallBack {
        void onStart(boolean showCenter, int moveHeight);

        void onMove(boolean centerShowed, boolean animating, int moveHeight);

        void onRefresh();

        void onRelease();

        void onComplete();

        void onReset();
    }

    private WrapperAdapter wrapperAdapter;
    private RefreshHeaderLayout headerLayout;
    private FrameLayout footerLayout;
    private ItemDecorationManager decorationManager;
    private LoadMoreListener loadMoreListener;
    private boolean footLoadMoreEnable;
    private boolean itemTouchControlEnable = true;
    private final SodaRVPullToRefreshHelper pullToRefreshHelper = new SodaRVPullToRefreshHelper();

    public SodaRecyclerView(Context context) {
        this(context, null);
    }

    public SodaRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SodaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerLayout = new RefreshHeaderLayout(context);
        headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footerLayout = new FrameLayout(context);
        footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutManager(new LinearLayoutManager(context));
        pullToRefreshHelper.setPullToRefreshContainer(headerLayout);
        pullToRefreshHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /**
     * A RecyclerAdapter is wrapped with the header and footer slots; other adapters are set as
     * they are.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof RecyclerAdapter) {
            wrapperAdapter = new WrapperAdapter((RecyclerAdapter) adapter, headerLayout, footerLayout);
            super.setAdapter(wrapperAdapter);
            initSodaLayoutManager();
            if (decorationManager != null) {
                removeItemDecoration(decorationManager);
                decorationManager = null;
                setItemDecorationEnable(true);
            }
        } else {
            wrapperAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /**
     * A sticky-header layout manager (ISodaLayoutManager) is handed the wrapper adapter, whichever is set first.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        initSodaLayoutManager();
    }

    private void initSodaLayoutManager() {
        if (wrapperAdapter != null && getLayoutManager() instanceof ISodaLayoutManager) {
            ((ISodaLayoutManager) getLayoutManager()).init(wrapperAdapter);
        }
    }

    public WrapperAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    public FrameLayout getFooterContainer() {
        return footerLayout;
    }

    public RefreshHeaderLayout getHeaderContainer() {
        return headerLayout;
    }

    public void setItemDecorationEnable(boolean enable) {
        if (enable && decorationManager == null && wrapperAdapter != null) {
            decorationManager = wrapperAdapter.getItemDecorationManager();
            addItemDecoration(decorationManager);
        } else if (!enable && decorationManager != null) {
            removeItemDecoration(decorationManager);
            decorationManager = null;
        }
    }

    /**
     * Shows the view (a PullToRefreshLifeCallBack) at the bottom of the opening header and turns
     * pull to refresh on.
     */
    public void setPullToRefreshHeaderView(View headerView) {
        headerLayout.removeAllViews();
        headerLayout.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pullToRefreshHelper.setPullToRefreshHeaderView(headerView);
        pullToRefreshHelper.setPullToRefreshEnable(true);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        pullToRefreshHelper.setPullToRefreshListener(listener);
    }

    public void dismissPullToRefresh() {
        pullToRefreshHelper.dismissPullToRefresh();
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setFootLoadMoreEnable(boolean enable) {
        footLoadMoreEnable = enable;
    }

    public void showFootLoadMoreView() {
        footerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * While disabled, touches don't reach the items (the list still scrolls).
     */
    public void setItemTouchControlEnable(boolean enable) {
        itemTouchControlEnable = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return !itemTouchControlEnable || super.onInterceptTouchEvent(e);
    }

    public void scrollToDataPosition(int dataPosition) {
        int position = wrapperAdapter == null ? dataPosition : wrapperAdapter.getDataItemPositionInRV(dataPosition);
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    /**
     * The view of the data item at the index, or null when it isn't laid out.
     */
    public View getDataChildAt(int dataPosition) {
        int position = wrapperAdapter == null ? dataPosition : wrapperAdapter.getDataItemPositionInRV(dataPosition);
        LayoutManager manager = getLayoutManager();
        return manager == null ? null : manager.findViewByPosition(position);
    }

    private void checkLoadMore() {
        if (!footLoadMoreEnable || loadMoreListener == null || wrapperAdapter == null || !wrapperAdapter.hasData()
                || !pullToRefreshHelper.canLoadMore()) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findLastVisibleItemPosition() >= wrapperAdapter.getItemCount() - 1) {
            loadMoreListener.onLoadMore();
        }
    }
}
