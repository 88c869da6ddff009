/*
 * Moves header views between their place in a scrolling RecyclerView and a fixed sticky container.
 * The constructor registers a scroll listener. Each scroll first runs updateSticky, which moves
 * the top header view and, when a listener is set, the search layout. It then runs
 * updateSortPlaceholder with the scroll delta, which shows or hides a placeholder. The views come
 * later through setSortViews, setSortLayout and setTopHeader; until they are set, the matching
 * scroll work is skipped.
 */
package com.didi.soda.home.component.feed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.home.component.feed.callback.FeedVisibilityListener;

public class HomeStickyManager {
    private static final String TAG = "HomeStickyManager";
    public View searchLayout;
    public View sortPlaceholder;
    public View sortView;
    private ViewGroup sortParentLayout;
    private ViewGroup sortLayout;
    private ViewGroup topHeaderContainer;
    private View topHeaderView;
    private RecyclerView recyclerView;
    /**
     * Package-private, so classes in this package can reach the sticky container directly.
     */
    ViewGroup stickyContainer;
    private FeedVisibilityListener stickyListener;
    /**
     * updateSticky runs first because it may re-measure stickyContainer, whose measured height
     * updateSortPlaceholder then reads.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        {
            // never executed, only keeps a reference to Hack
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            HomeStickyManager.this.updateSticky();
            HomeStickyManager.this.updateSortPlaceholder(dy);
        }
    };

    public HomeStickyManager(RecyclerView recyclerView, ViewGroup stickyLayout) {
        this.recyclerView = recyclerView;
        this.stickyContainer = stickyLayout;
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.computeVerticalScrollOffset();
        // never executed, only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns false when the view is already a child (indexOfChild is not -1), so callers can tell
     * whether a move actually happened.
     */
    private boolean addViewAtEnd(ViewGroup parentView, View children) {
        int index = parentView.indexOfChild(children);
        if (index != -1) {
            return false;
        }
        parentView.addView(children);
        return true;
    }

    /**
     * Inserts at index 0 so the header sits above anything already in the parent.
     */
    private boolean addViewAtStart(ViewGroup parentView, View children) {
        int index = parentView.indexOfChild(children);
        if (index != -1) {
            return false;
        }
        parentView.addView(children, 0);
        return true;
    }

    /**
     * Each field is filled only while it is still null; once it holds a view, later arguments are
     * ignored.
     */
    public void setSortViews(ViewGroup sortViewParentLayout, View searchLayout, View sortPlaceholder) {
        if (this.sortParentLayout == null) {
            this.sortParentLayout = sortViewParentLayout;
        }
        if (this.searchLayout == null) {
            this.searchLayout = searchLayout;
        }
        if (this.sortPlaceholder == null) {
            this.sortPlaceholder = sortPlaceholder;
        }
    }

    public void setSortLayout(ViewGroup sortLayout, View sortView) {
        if (this.sortLayout == null) {
            this.sortLayout = sortLayout;
        }
        if (this.sortView == null) {
            this.sortView = sortView;
        }
    }

    /**
     * Only non-null views are accepted, and only once, but the listener is replaced on every call.
     * Passing null therefore stops the search layout from moving with the header.
     */
    public void setTopHeader(ViewGroup topHeaderContainer, View topHeanderView, FeedVisibilityListener listener) {
        if (this.topHeaderContainer == null && topHeaderContainer != null) {
            this.topHeaderContainer = topHeaderContainer;
        }
        if (this.topHeaderView == null && topHeanderView != null) {
            this.topHeaderView = topHeanderView;
        }
        this.stickyListener = listener;
    }

    /**
     * Returns whether the header moved in either direction, and re-measures the sticky container
     * when it did.
     */
    private boolean updateSticky() {
        boolean stickyChanged = false;
        if (this.topHeaderContainer != null && this.topHeaderView != null) {
            // A positive offset means the first visible row has scrolled partly past the top, so
            // the header belongs in the sticky container.
            if (getStickyOffset() > 0) {
                // An Android View can have only one parent, and addView throws
                // IllegalStateException while it is still attached, so the header is detached
                // first.
                this.topHeaderContainer.removeView(this.topHeaderView);
                stickyChanged = addViewAtStart(this.stickyContainer, this.topHeaderView);
                if (stickyChanged && this.stickyListener != null) {
                    Logger2.log(TAG, "mStickyContainer add mHomeSearchLayout");
                }
                // The search layout follows the header only on the scroll event where the header
                // actually moved.
                if (stickyChanged && this.stickyListener != null) {
                    Logger2.log(TAG, "mStickyContainer add mHomeSearchLayout");
                    this.sortParentLayout.removeView(this.searchLayout);
                    addViewAtEnd(this.stickyContainer, this.searchLayout);
                }
                // Reapplied on every scroll event while the offset stays positive.
                this.stickyContainer.setBackgroundResource(R.drawable.cutomser_home_topbar_shape);
            } else {
                // At offset 0 or below, the header returns to the start of its own container.
                this.stickyContainer.removeView(this.topHeaderView);
                stickyChanged = addViewAtStart(this.topHeaderContainer, this.topHeaderView);
                if (stickyChanged && this.stickyListener != null) {
                    this.stickyContainer.removeView(this.searchLayout);
                    // 8 is View.GONE; the placeholder is hidden only when the search layout really
                    // returned to its parent.
                    if (addViewAtEnd(this.sortParentLayout, this.searchLayout)) {
                        this.sortPlaceholder.setVisibility(8);
                    }
                    Logger2.log(TAG, "mStickyContainer removeView mHomeSearchLayout");
                }
                // The white background comes back only when nothing is left in the sticky
                // container.
                if (this.stickyContainer.getChildCount() == 0) {
                    this.stickyContainer.setBackgroundResource(R.color.customer_color_FFFFFF);
                }
            }
        }
        if (stickyChanged) {
            // measure(0, 0) uses an UNSPECIFIED spec, so the measured height reflects the
            // container's content and updateSortPlaceholder reads a current value.
            this.stickyContainer.measure(0, 0);
        }
        return stickyChanged;
    }

    private void updateSortPosition() {
        boolean stickyContainerChanged = false;
        if (this.sortParentLayout != null) {
            int stickyContainerHeight = this.stickyContainer.getMeasuredHeight();
            int sortViewParentLayoutTop = this.sortParentLayout.getTop();
            int sortViewParentLayoutBottom = this.sortParentLayout.getBottom();
            if (sortViewParentLayoutTop < stickyContainerHeight) {
                this.sortParentLayout.removeView(this.searchLayout);
                if (addViewAtEnd(this.stickyContainer, this.searchLayout)) {
                    stickyContainerChanged = true;
                    Logger2.log(TAG, "mSortViewLayout top = " + sortViewParentLayoutTop + ", bottom = " + sortViewParentLayoutBottom + ", stickyHeight = " + stickyContainerHeight);
                    this.stickyContainer.measure(0, 0);
                }
            }
            if (stickyContainerChanged) {
                stickyContainerHeight = this.stickyContainer.getMeasuredHeight();
                Logger2.log(TAG, "mStickyContainerChanged, stickyContainerHeight = " + stickyContainerHeight);
            }
            if (sortViewParentLayoutBottom >= stickyContainerHeight) {
                this.stickyContainer.removeView(this.searchLayout);
                if (addViewAtEnd(this.sortParentLayout, this.searchLayout)) {
                    this.sortPlaceholder.setVisibility(8);
                    Logger2.log(TAG, "sortViewParentLayoutBottom = " + sortViewParentLayoutBottom + ", stickyContainerHeight = " + stickyContainerHeight);
                    this.stickyContainer.measure(0, 0);
                }
            }
        }
    }

    /**
     * Shows the placeholder while scrolling down once the sort layout's top has passed under the
     * sticky height, and hides it while scrolling up once its bottom is back below that height.
     * Example: measured sticky height 120 and topMargin 10 give 110; a sort top of 100 gives 90,
     * which is less than 110, so with dy 5 a GONE placeholder becomes VISIBLE.
     */
    private void updateSortPlaceholder(int dy) {
        if (this.sortLayout != null && this.sortView != null && this.sortPlaceholder != null) {
            // The cast requires the sort view to sit in a LinearLayout; other LayoutParams types
            // throw ClassCastException.
            LinearLayout.LayoutParams sortLayoutParams = (LinearLayout.LayoutParams) this.sortView.getLayoutParams();
            int stickyHeight = this.stickyContainer.getMeasuredHeight() - sortLayoutParams.topMargin;
            int top = this.sortLayout.getTop() - sortLayoutParams.topMargin;
            int bottom = this.sortLayout.getBottom() - sortLayoutParams.bottomMargin;
            // Skips a sort layout whose top and bottom are both 0, which is what it reports before
            // it is laid out.
            if (this.sortLayout.getBottom() != this.sortLayout.getTop() || this.sortLayout.getTop() != 0) {
                // 0 is View.VISIBLE and 8 is View.GONE; checking the current state means
                // visibility changes only on a transition.
                if (top < stickyHeight && dy > 0 && this.sortPlaceholder.getVisibility() == 8) {
                    this.sortPlaceholder.setVisibility(0);
                }
                if (bottom >= stickyHeight && dy < 0 && this.sortPlaceholder.getVisibility() == 0) {
                    this.sortPlaceholder.setVisibility(8);
                }
            }
        }
    }

    /**
     * Assumes a GridLayoutManager and returns 0 when no child is attached. Every row above is treated as
     * having child 0's height. Example: height 200, first visible position 2 and decorated bottom
     * 500 give 3 * 200 - 500 = 100.
     */
    private int getStickyOffset() {
        GridLayoutManager layoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
        View headerView = this.recyclerView.getChildAt(0);
        if (headerView == null) {
            return 0;
        }
        int headerHeight = headerView.getHeight();
        int itemIndex = layoutManager.findFirstVisibleItemPosition();
        int offset = ((itemIndex + 1) * headerHeight) - layoutManager.getDecoratedBottom(headerView);
        return offset;
    }
}
