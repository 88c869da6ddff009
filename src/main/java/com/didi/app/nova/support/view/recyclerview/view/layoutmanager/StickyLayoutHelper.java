/*
 * Keeps the sticky-header state used by the Soda layout managers: after each layout pass it finds
 * which wrapper-adapter positions hold StickyHeader data items and asks a StickyHeaderHelper to
 * draw headers for the first visible position, using the header views now on screen and a
 * ViewRetriever. The drawer and retriever are only created in onAttachedToWindow, so header calls
 * before attach are skipped. init must run before layout or any data query, as those read the
 * adapter and layout manager stored there. It also converts between wrapper positions and
 * data-adapter positions.
 */
package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.adapter.WrapperAdapter;
import com.didi.app.nova.support.view.recyclerview.mark.StickyHeader;
import com.didi.hotpatch.Hack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * StickyLayoutHelper is a help class for {@link StickyHeader} LayoutManager support.
 */
class StickyLayoutHelper {

    /**
     * Built once in init from the orientation at that time; only isScrolledToTop uses it.
     */
    private OrientationHelper orientationHelper;

    /**
     * Wrapper-adapter positions of sticky data items, in ascending order; cleared and refilled on
     * every layout pass.
     */
    private List<Integer> stickyPositions = new ArrayList<>();
    private StickyHeaderHelper headerDrawer;
    private ISodaLayoutManager layoutManager;
    private WrapperAdapter adapter;
    private ViewRetriever.RecyclerViewRetriever retriever;
    /**
     * -1 stands for not elevated and elevateHeaders(true) uses 5; the value is kept here so a
     * drawer created later in onAttachedToWindow receives it.
     */
    private int headerElevation = -1;

    StickyLayoutHelper() {
        // Never runs; keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * init function in initialization for LayoutManager.
     */
    void init(ISodaLayoutManager layoutManager, @NonNull WrapperAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
        orientationHelper = OrientationHelper.createOrientationHelper((RecyclerView.LayoutManager) this.layoutManager,
                this.layoutManager.getOrientation());
    }

    void release() {
        if (headerDrawer != null) {
            headerDrawer.setOrientation(OrientationHelper.VERTICAL);
        }
    }

    void elevateHeaders(boolean elevate) {
        headerElevation = elevate ? 5 : -1;
        setHeaderElevation(headerElevation);
    }

    void setHeaderElevation(int elevation) {
        headerElevation = elevation;
        if (headerDrawer != null) {
            headerDrawer.setElevationDp(headerElevation);
        }
    }


    void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positions are rebuilt before the refresh so headers are never drawn from the previous
        // adapter contents.
        updateStickyPositions();
        if (headerDrawer != null) {
            refreshHeaders();
        }
    }

    void onScrolled() {
        if (headerDrawer != null) {
            // Scrolling leaves the sticky positions unchanged, so only the header drawing is
            // updated from the first visible position.
            headerDrawer.updateStickyHeader(layoutManager.findFirstVisibleItemPosition(), collectHeaderViews(), retriever);
        }
    }

    void onRemoveAllViews() {
        if (headerDrawer != null) {
            headerDrawer.removeHeader();
        }
    }

    void onAttachedToWindow(RecyclerView view) {
        if (retriever == null) {
            retriever = new ViewRetriever.RecyclerViewRetriever(view);
        }
        if (headerDrawer == null) {
            headerDrawer = new StickyHeaderHelper(view);
        }
        headerDrawer.setElevationDp(headerElevation);
        // Positions found by a layout pass that ran before attach reach the drawer here, since
        // updateStickyPositions had no drawer to give them to.
        if (stickyPositions.size() > 0) {
            headerDrawer.setPositions(stickyPositions);
            refreshHeaders();
        }
    }

    private void refreshHeaders() {
        headerDrawer.setOrientation(layoutManager.getOrientation());
        headerDrawer.updateStickyHeader(layoutManager.findFirstVisibleItemPosition(), collectHeaderViews(), retriever);
    }

    /**
     * Get the view in screen, which is supposed to be a StickyHeader item.
     * @return Map of the StickyHeader position and View, LinkedHashMap.
     */
    private Map<Integer, View> collectHeaderViews() {
        // LinkedHashMap keeps the views in child order, keyed by adapter position; contains scans
        // the list, so the cost grows with children times sticky positions.
        Map<Integer, View> stickyViews = new LinkedHashMap<>();
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(child);
            if (stickyPositions.contains(position)) {
                stickyViews.put(position, child);
            }
        }
        return stickyViews;
    }

    /**
     * Store the positions of StickyHeader, which updates when item changes
     */
    private void updateStickyPositions() {
        stickyPositions.clear();
        int dataStartPosition = adapter.getDataStartPosition();
        for (int i = dataStartPosition; i < adapter.getItemCount(); i++) {
            RecyclerAdapter dataAdapter = adapter.getInnerAdapter();
            // The bound skips positions after the data, such as footers. Example: data start 1, 3
            // data items, 5 wrapper items: positions 1 to 3 map to data items 0 to 2, and position
            // 4 is skipped.
            if (i < dataAdapter.getItemCount() + dataStartPosition
                    && (dataAdapter.getItem(i - dataStartPosition)) instanceof StickyHeader) {
                stickyPositions.add(i);
            }
        }
        if (headerDrawer != null) {
            headerDrawer.setPositions(stickyPositions);
        }
    }

    int findFirstVisibleDataItemPosition() {
        if (!adapter.hasData()) {
            return RecyclerView.NO_POSITION;
        }
        return adapter.getDataItemPositionInDataAdapter(layoutManager.findFirstVisibleItemPosition());
    }

    int findLastVisibleDataItemPosition() {
        if (!adapter.hasData()) {
            return RecyclerView.NO_POSITION;
        }
        int findLastItemPos = layoutManager.findLastVisibleItemPosition();
        int dataEndPos = adapter.getDataEndPosition();
        // Clamps to the last data position so a visible footer maps to the last data item: last
        // visible 6 with data end 4 looks up position 4.
        int maxPos = findLastItemPos <= dataEndPos ? findLastItemPos : dataEndPos;
        return adapter.getDataItemPositionInDataAdapter(maxPos);
    }

    int findFirstCompletelyVisibleDataItemPosition() {
        if (!adapter.hasData()) {
            return RecyclerView.NO_POSITION;
        }
        return adapter.getDataItemPositionInDataAdapter(layoutManager.findFirstCompletelyVisibleItemPosition());
    }

    View findViewByDataPosition(int position) {
        // Shifts a data position to a wrapper position: data position 2 with data start 1 finds
        // the view at position 3.
        int trueDataPos = position + adapter.getDataStartPosition();
        return layoutManager.findViewByPosition(trueDataPos);
    }


    // Check if SodaRecyclerView is scrolled to the top.
    boolean isScrolledToTop() {
        if (layoutManager.getChildCount() == 0) {
            return true;
        }
        // A first child other than the pull-to-refresh container means content already fills the
        // start, so the list counts as scrolled away.
        if (layoutManager.getChildAt(0) != adapter.getPullToRefreshContainer()) {
            return false;
        }
        View child = layoutManager.getChildAt(1);
        // With the container first, the list is at its top only if the next child starts exactly
        // at 0, or there is no next child.
        return child == null || orientationHelper.getDecoratedStart(child) == 0;
    }

}
