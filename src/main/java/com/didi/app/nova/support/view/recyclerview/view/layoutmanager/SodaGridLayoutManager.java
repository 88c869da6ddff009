/*
 * Grid layout manager that adds sticky-header support by passing layout, scroll, attach and
 * recycle events to a StickyLayoutHelper after the base class handles them, except attach, where
 * the helper goes first. Callers must call init with the WrapperAdapter before the first layout
 * pass: it hands the helper this manager and the adapter, and takes the span count and span size
 * lookup from that adapter. The data-position queries are answered by the helper, which turns the
 * base class's wrapper-adapter positions into positions inside the wrapped data adapter. A
 * SmoothScroller given to setSmoothScroller replaces the default one in smoothScrollToPosition.
 */
package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.adapter.WrapperAdapter;
import com.didi.hotpatch.Hack;

/**
 * SodaGridLayoutManager is developed base on {@link GridLayoutManager}.
 * It has support for {@link StickyHeader}.
 */
public class SodaGridLayoutManager extends GridLayoutManager implements ISodaLayoutManager {

    /**
     * Holds the sticky-header state for this manager; it cannot draw headers until
     * onAttachedToWindow gives it a RecyclerView, and its layout and data queries need init to
     * have run.
     */
    private StickyLayoutHelper helper = new StickyLayoutHelper();
    /**
     * Null means smoothScrollToPosition uses the base class; once set, the same instance is
     * retargeted and restarted on every call.
     */
    private RecyclerView.SmoothScroller smoothScroller;

    public SodaGridLayoutManager(Context context) {
        // Starts with one span, vertical orientation (1) and no reversal; init later replaces the
        // span count with the adapter's.
        super(context, 1, 1, false);
        // Never runs; keeps a reference to the hotpatch class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public SodaGridLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }

    @Override
    public void init(@NonNull WrapperAdapter adapter) {
        helper.init(this, adapter);
        // The span count is read once here, so a later change in the adapter's span count needs
        // another init call to take effect.
        setSpanCount(adapter.getSpanCount());
        setSpanSizeLookup(adapter.getSpanSizeLookup());
    }

    @Override
    public void release() {
        helper.release();
    }

    /**
     * Elevates all headers when scrolling.
     * @param elevate  determines whether to elevate.
     */
    public void elevateHeaders(boolean elevate) {
        helper.elevateHeaders(elevate);
    }

    /**
     * Elevates all headers when scrolling.
     * @param elevation  the elevation of header views
     */
    public void elevateHeaders(int elevation) {
        helper.setHeaderElevation(elevation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The base layout runs first so the helper sees the new children when it recomputes sticky
        // positions and collects header views.
        super.onLayoutChildren(recycler, state);
        helper.onLayoutChildren(recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        // The helper is told only when the list really moved; a result of 0, as at an edge, skips
        // the header update.
        if (Math.abs(scrolled) > 0) {
            helper.onScrolled();
        }
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        if (Math.abs(scrolled) > 0) {
            helper.onScrolled();
        }
        return scrolled;
    }

    @Override
    public void removeAndRecycleAllViews(RecyclerView.Recycler recycler) {
        super.removeAndRecycleAllViews(recycler);
        // Removes the drawn sticky header once all children are recycled, so no header stays on
        // screen without its list.
        helper.onRemoveAllViews();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The helper runs before the base class so its retriever and header drawer exist; if an
        // earlier layout already found sticky positions, headers are drawn at once.
        helper.onAttachedToWindow(view);
        super.onAttachedToWindow(view);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (smoothScroller == null) {
            super.smoothScrollToPosition(recyclerView, state, position);
        } else {
            // The shared scroller gets the new target each time before it is started again.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    @Override
    public void setSmoothScroller(RecyclerView.SmoothScroller smoothScroller) {
        this.smoothScroller = smoothScroller;
    }

    @Override
    @Deprecated
    public int findFirstVisibleItemPosition() {
        // Positions here count every item of the wrapper adapter, extra views included; the Data
        // variants below give positions inside the data adapter.
        return super.findFirstVisibleItemPosition();
    }

    @Override
    @Deprecated
    public int findLastVisibleItemPosition() {
        return super.findLastVisibleItemPosition();
    }

    @Override
    public int findFirstVisibleDataItemPosition() {
        return helper.findFirstVisibleDataItemPosition();
    }

    @Override
    public int findLastVisibleDataItemPosition() {
        return helper.findLastVisibleDataItemPosition();
    }

    @Override
    @Deprecated
    public int findFirstCompletelyVisibleItemPosition() {
        return super.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public int findFirstCompletelyVisibleDataItemPosition() {
        return helper.findFirstCompletelyVisibleDataItemPosition();
    }

    @Override
    @Deprecated
    public View findViewByPosition(int position) {
        return super.findViewByPosition(position);
    }

    @Override
    public View findViewByDataPosition(int position) {
        return helper.findViewByDataPosition(position);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        // Reports 0 whenever the helper finds the list at its top: no children, or a
        // pull-to-refresh container first with the next child starting at 0; otherwise the base
        // offset is used.
        return helper.isScrolledToTop() ? 0 : super.computeHorizontalScrollOffset(state);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return helper.isScrolledToTop() ? 0 : super.computeVerticalScrollOffset(state);
    }
}
