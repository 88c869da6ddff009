package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.didi.app.nova.support.R;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * A feature that enables sticky section headers.
 */
final class StickyHeaderHelper {

    static final int NO_POSITION = -1;
    static final int DEFAULT_LIMIT = 5;

    private static final int UNSET = -1;

    private final SodaRecyclerView recyclerView;
    private final boolean hasPadding;
    private List<Integer> positions;
    private FrameLayout headerContainer;
    private RecyclerView.ViewHolder headerHolder;
    private View headerView;
    private int stickyPosition = NO_POSITION;
    private float headerElevation = UNSET;
    private int elevationDp = UNSET;
    private int orientation;
    private boolean pendingRemoval;

    /**
     * Constructor.
     *
     * @param recyclerView the target RecyclerView
     */
    StickyHeaderHelper(RecyclerView recyclerView) {
        // The helper only works with a SodaRecyclerView; any other RecyclerView fails this cast.
        // Padding is sampled once here, so later padding changes do not affect margins or header
        // removal.
        this.recyclerView = (SodaRecyclerView) recyclerView;
        hasPadding = hasPadding();
        // Reuses a container already present in the parent. The RecyclerView must already be
        // attached to a ViewGroup parent here, or getParentGroup() is null.
        headerContainer = (FrameLayout) getParentGroup().findViewById(R.id.header_container);
    }

    /**
     * Sets the sticky positions.
     *
     * @param positions the sorted list of sticky positions
     */
    void setPositions(List<Integer> positions) {
        // The list is kept by reference and must be sorted ascending: processPositions stops at
        // the first larger value, and findStickyPosition steps back one index.
        this.positions = positions;
    }

    /**
     * Updates the state of the sticky section header.
     *
     * @param firstVisibleItem      current first visible item position
     * @param viewMap               mapping of position to current view
     * @param viewRetriever         an object for retrieving views for a given position
     */
    void updateStickyHeader(int firstVisibleItem, Map<Integer, View> viewMap, ViewRetriever viewRetriever) {
        // determine the next sticky position for the top of the screen
        int nextPosition = findStickyPosition(firstVisibleItem, viewMap.get(firstVisibleItem));
        View nextHeader = viewMap.get(nextPosition);
        if (nextPosition != stickyPosition) {
            // With padding, a header item laid out past the start edge (offset > 0) is visible in
            // place, so the floating copy is dropped. Removal is deferred so that a bindHeader
            // before the post runs can cancel it.
            if (nextPosition == NO_POSITION || (hasPadding && isHeaderPositioned(nextHeader))) {
                // remove the current header
                pendingRemoval = true;
                scheduleRemoval();
                stickyPosition = NO_POSITION;
            } else {
                // update the header
                stickyPosition = nextPosition;
                bindHeader(viewRetriever.getViewHolderForPosition(nextPosition), nextPosition);
            }
        } else if (hasPadding && isHeaderPositioned(nextHeader)) {
            // Same condition while the position is unchanged, but the header is removed at once
            // rather than deferred.
            removeHeader();
            stickyPosition = NO_POSITION;
        }
        refreshHeader(viewMap);
        // Posted so elevation reads the translation set by refreshHeader after this pass has
        // settled.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                updateElevation();
            }
        });
    }

    /**
     * Updates the position of the header view.
     *
     * @param viewMap a map of positions to views
     */
    void refreshHeader(Map<Integer, View> viewMap) {
        if (headerView != null) {
            // A height of 0 means the header is not measured yet, and the overlap maths would be
            // meaningless. Wait for a layout pass instead.
            if (headerView.getHeight() == 0) {
                refreshAfterLayout(viewMap);
            } else {
                // determine the first view after the sticky position
                boolean isPositionedLast = true;
                // The first key above stickyPosition is taken as the next view. This assumes the
                // map iterates in ascending position order.
                for (Map.Entry<Integer, View> entry : viewMap.entrySet()) {
                    if (entry.getKey() > stickyPosition) {
                        isPositionedLast = updateTranslation(entry.getValue()) == UNSET;
                        break;
                    }
                }
                // reset the translation when no following view overlaps the header
                if (isPositionedLast) resetTranslation();
                headerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sets elevation of the sticky section header.
     *
     * @param elevationDp the desired elevation, in dp
     */
    void setElevationDp(int elevationDp) {
        // Passing UNSET clears the cached pixel value so the next bindHeader recomputes it. A new
        // dp value alone does not replace an already computed headerElevation.
        if (elevationDp != UNSET) {
            this.elevationDp = elevationDp;
        } else {
            // this allows for a new elevation to be set
            headerElevation = UNSET;
            this.elevationDp = UNSET;
        }
    }

    /**
     * Sets the orientation of the manager.
     *
     * @param orientation vertical or horizontal
     */
    void setOrientation(int orientation) {
        this.orientation = orientation;
        // The old header was measured and given margins for the previous axis, so it is dropped
        // and rebound on the next update.
        stickyPosition = NO_POSITION;
        pendingRemoval = true;
        scheduleRemoval();
    }

    /**
     * Clears the sticky section header.
     */
    void clearHeader() {
        removeHeader();
    }

    /**
     * Translates the header if the given view overlaps it.
     *
     * @param firstView the view in the first position
     * @return the view's normal offset, or UNSET if the view should not be offset
     */
    private float updateTranslation(View firstView) {
        final float originalOffset;
        if (isOverlapping(firstView)) {
            // the view overlaps the header, push the header out
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Example: header height 100, next view at y=60. Translation becomes -40, so the
                // header's bottom meets the view's top, and -40 is returned.
                originalOffset = firstView.getY() - headerView.getHeight();
                headerView.setTranslationY(-(headerView.getHeight() - firstView.getY()));
            } else {
                originalOffset = firstView.getX() - headerView.getWidth();
                headerView.setTranslationX(-(headerView.getWidth() - firstView.getX()));
            }
        } else {
            // don't offset
            originalOffset = UNSET;
        }
        return originalOffset;
    }

    /**
     * Determines whether the given view overlaps the header.
     *
     * @param firstView the view to check
     * @return true if the view overlaps the header, false otherwise
     */
    private boolean isOverlapping(View firstView) {
        final boolean isOverlapping;
        if (orientation == LinearLayoutManager.VERTICAL) {
            isOverlapping = firstView.getY() < headerView.getHeight();
        } else {
            isOverlapping = firstView.getX() < headerView.getWidth();
        }
        return isOverlapping;
    }

    private void resetTranslation() {
        if (orientation == LinearLayoutManager.VERTICAL) {
            headerView.setTranslationY(0);
        } else {
            headerView.setTranslationX(0);
        }
    }

    /**
     * Finds the next sticky position.
     *
     * @param currentFirstPosition the position currently in the first visible slot
     * @param firstView            the View currently in the first visible slot
     * @return the position of the first sticky position after the current first sticky position
     */
    private int findStickyPosition(int currentFirstPosition, @Nullable View firstView) {
        final int stickyPosition;
        // When the first view is itself a sticky position and starts after the edge, the gap
        // before it still belongs to the previous section. Example: positions [0,5,9], position 5
        // at y=12 gives 0.
        if (isOffsetPositive(firstView)) {
            int index = positions.indexOf(currentFirstPosition);
            // Index 0, or -1 for a non-sticky position, falls through to the plain search.
            if (index > 0) {
                // past the top of the previous section, return the previous sticky position
                stickyPosition = positions.get(index - 1);
            } else {
                stickyPosition = processPositions(firstView, currentFirstPosition);
            }
        } else {
            stickyPosition = processPositions(firstView, currentFirstPosition);
        }
        return stickyPosition;
    }

    /**
     * @param firstView            the View currently in the first visible slot
     * @param currentFirstPosition the position currently in the first visible slot
     * @return the last sticky position not after the current first position, or UNSET
     */
    private int processPositions(View firstView,
                                 int currentFirstPosition) {
        // UNSET equals NO_POSITION, so a first position before every sticky one makes the caller
        // remove the header. Example: [3,8,12] with first 10 gives 8.
        int lastSticky = UNSET;
        for (Integer current : positions) {
            if (current <= currentFirstPosition) {
                lastSticky = current;
            } else {
                break;
            }
        }
        return lastSticky;
    }

    private boolean isOffsetPositive(View firstView) {
        final boolean isOffsetPositive;
        // A missing view counts as not offset.
        if (firstView != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                isOffsetPositive = firstView.getY() > 0;
            } else {
                isOffsetPositive = firstView.getX() > 0;
            }
        } else {
            isOffsetPositive = false;
        }
        return isOffsetPositive;
    }

    /**
     * Binds the header view to a view holder.
     * <p>
     * This is package protected rather than private for testing.
     *
     * @param nextStickyHolder the view holder to be targeted
     * @param position         the position that should be used to bind the header to the adapter
     */
    @VisibleForTesting
    void bindHeader(RecyclerView.ViewHolder nextStickyHolder, int position) {
        // Same holder: rebind in place and let the size listener compensate for any size change.
        // Otherwise the old header is detached before the new one is attached.
        if (headerHolder == nextStickyHolder) {
            recyclerView.getWrapperAdapter().onBindViewHolder(headerHolder, position);
            headerHolder.itemView.requestLayout();
            addSizeListener();
            pendingRemoval = false;
        } else {
            removeHeader();
            headerHolder = nextStickyHolder;
            recyclerView.getWrapperAdapter().onBindViewHolder(headerHolder, position);
            headerView = headerHolder.itemView;
            initElevation(headerView.getContext());
            // Kept invisible until refreshHeader has positioned it, which then makes it visible.
            headerView.setVisibility(View.INVISIBLE);
            headerView.setId(R.id.header_view);
            // Created lazily in the RecyclerView's parent, full width, sized by the header.
            if (headerContainer == null) {
                headerContainer = new FrameLayout(recyclerView.getContext());
                headerContainer.setId(R.id.header_container);
                getParentGroup().addView(headerContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            headerContainer.addView(headerView);
            if (hasPadding) {
                // The header's params come from the FrameLayout container, so the
                // MarginLayoutParams cast holds.
                applyMarginsFor(headerView);
            }
            // Cancels any removal posted earlier that has not run yet.
            pendingRemoval = false;
            headerContainer.post(new Runnable() {
                @Override
                public void run() {
                    // ensures the header view updates
                    headerContainer.requestLayout();
                }
            });
        }
    }

    /**
     * Gets the size of a header view.
     *
     * @return the header's height or width depending on the orientation, or 0
     */
    private int getHeaderSize() {
        final int size;
        if (headerView == null) {
            size = 0;
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            size = headerView.getHeight();
        } else {
            size = headerView.getWidth();
        }
        return size;
    }

    private boolean isHeaderShifted() {
        final boolean isShifted;
        if (headerView == null) {
            isShifted = false;
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            isShifted = headerView.getTranslationY() < 0;
        } else {
            isShifted = headerView.getTranslationX() < 0;
        }
        return isShifted;
    }

    private void shiftHeader(int heightChange) {
        if (headerView != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                headerView.setTranslationY(headerView.getTranslationY() + heightChange);
            } else {
                headerView.setTranslationX(headerView.getTranslationX() + heightChange);
            }
        }
    }

    private void addSizeListener() {
        if (headerView != null) {
            final View header = headerView;
            final ViewTreeObserver observer = headerView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Captured at registration, before the rebind's layout pass changes the size.
                int initialHeight = getHeaderSize();

                @Override
                public void onGlobalLayout() {
                    // Unregistered first so it runs only for the next layout pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (headerView != null) {
                        int currentHeight = getHeaderSize();
                        // Only a pushed header is corrected. Example: size 100 to 80 at
                        // translation -30 gives +20, so -10. The trailing edge stays at 70.
                        if (isHeaderShifted() && initialHeight != currentHeight) {
                            // keeps the header to the top of the scroll offset by applying the difference
                            int heightChange = initialHeight - currentHeight;
                            shiftHeader(heightChange);
                        }
                    }
                }
            });
        }
    }

    private void updateElevation() {
        if (headerElevation != UNSET && headerView != null) {
            // Raised only when resting at the edge. While being pushed out it is flattened.
            if ((orientation == LinearLayoutManager.VERTICAL && headerView.getTranslationY() == 0)
                    || (orientation == LinearLayoutManager.HORIZONTAL && headerView.getTranslationX() == 0)) {
                elevate();
            } else {
                lower();
            }
        }
    }

    private void elevate() {
        // The tag marks the elevated state so each animation starts once per transition. Other
        // code must not use this view's tag. Z needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && headerView.getTag() == null) {
            headerView.setTag(true);
            headerView.animate().z(headerElevation);
        }
    }

    private void lower() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && headerView.getTag() != null) {
            headerView.setTag(null);
            headerView.animate().z(0);
        }
    }

    void removeHeader() {
        // Clearing headerHolder too makes the next bindHeader take the full attach branch.
        if (headerView != null && headerContainer != null) {
            headerContainer.removeView(headerView);
            headerView = null;
            headerHolder = null;
        }
    }

    private void applyMarginsFor(View header) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
        applyMargins(layoutParams);
    }

    private void applyMargins(ViewGroup.MarginLayoutParams layoutParams) {
        // Vertical lists mirror left/right padding; horizontal lists mirror top padding only.
        int leftMargin =
                orientation == LinearLayoutManager.VERTICAL ? recyclerView.getPaddingLeft() : 0;
        int topMargin =
                orientation == LinearLayoutManager.VERTICAL ? 0 : recyclerView.getPaddingTop();
        int rightMargin =
                orientation == LinearLayoutManager.VERTICAL ? recyclerView.getPaddingRight() : 0;
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, 0);
    }

    private boolean isHeaderPositioned(View nextHeader) {
        final boolean isPositioned;
        if (nextHeader != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                isPositioned = nextHeader.getY() > 0;
            } else {
                isPositioned = nextHeader.getX() > 0;
            }
        } else {
            isPositioned = false;
        }
        return isPositioned;
    }

    private boolean hasPadding() {
        // Bottom padding is not considered.
        return recyclerView.getPaddingLeft() > 0 || recyclerView.getPaddingRight() > 0
                || recyclerView.getPaddingTop() > 0;
    }

    private ViewGroup getParentGroup() {
        return ((ViewGroup) recyclerView.getParent());
    }

    /**
     * Updates the header after a layout pass has elapsed so it is measurable.
     *
     * @param viewMap a map of positions to views
     */
    private void refreshAfterLayout(final Map<Integer, View> viewMap) {
        if (headerView != null) {
            final View header = headerView;
            final ViewTreeObserver observer = header.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        header.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    if (headerView != null) {
                        // If the header is still unmeasured, refreshHeader registers another
                        // listener for the following pass.
                        getParentGroup().requestLayout();
                        refreshHeader(viewMap);
                    }
                }
            });
        }
    }

    /**
     * Posts a deferred job to remove the header if removal is still pending.
     */
    private void scheduleRemoval() {
        // A detached view has no parent, and then nothing is scheduled.
        if (getParentGroup() != null) {
            getParentGroup().post(new Runnable() {
                @Override
                public void run() {
                    // Checked when the post runs, so a bind in between keeps the header.
                    if (pendingRemoval) {
                        removeHeader();
                    }
                }
            });
        }
    }

    private void initElevation(Context context) {
        if (elevationDp != UNSET && headerElevation == UNSET) {
            // Computed once. Example: 4dp at density 2.0 is 8px.
            headerElevation = dpToPx(context, elevationDp);
        }
    }

    private float dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

}
