package com.didi.app.nova.support.view.recyclerview.view.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.didi.app.nova.support.view.recyclerview.adapter.WrapperAdapter;

/**
 * ISodaLayoutManager is an interface include common methods of {@link android.support.v7.widget.RecyclerView.LayoutManager}.
 * It declares some methods for initialing LayoutManager.
 * @see SodaLinearLayoutManager, SodaGridLayoutManager
 */
public interface ISodaLayoutManager {
    /**
     * Initials LayoutManager with WrapperAdapter.
     * @param adapter  {@link WrapperAdapter}
     */
    void init(WrapperAdapter adapter);

    /**
     * Releases.
     */
    void release();

    /**
     * Gets the position of the {@param child} view.
     * @param child  view in LayoutManager.
     * @return the layout position of this {@param child} view.
     * @see android.support.v7.widget.RecyclerView.LayoutManager#getPosition(View)
     */
    int getPosition(View child);

    /**
     * Gets the {@param index} child View.
     * @param index  layout index in LayoutManager.
     * @return the {@param index} view in LayoutManager.
     * @see android.support.v7.widget.RecyclerView.LayoutManager#getChildAt(int)
     */
    View getChildAt(int index);

    /**
     * Gets the total number of attached children of LayoutManager.
     * @return the child count in LayoutManager.
     * @see android.support.v7.widget.RecyclerView.LayoutManager#getChildCount()
     */
    int getChildCount();

    /**
     * Sets the SmoothScroller used by smoothScrollToPosition.
     * @param smoothScroller {@link android.support.v7.widget.RecyclerView.SmoothScroller}
     */
    void setSmoothScroller(RecyclerView.SmoothScroller smoothScroller);

    /**
     * Returns the scroll orientation
     * @return the scroll orientation
     */
    int getOrientation();

    /**
     * Same as {@link android.support.v7.widget.LinearLayoutManager#findFirstVisibleItemPosition()},
     * includes both data and extra views.
     * @return the position of the first visible item
     */
    int findFirstVisibleItemPosition();

    /**
     * Same as {@link android.support.v7.widget.LinearLayoutManager#findLastVisibleItemPosition()},
     * includes both data and extra views.
     * @return the position of the last visible item
     */
    int findLastVisibleItemPosition();

    /**
     * @return the data position of the first visible item or
     * {@link android.support.v7.widget.RecyclerView#NO_POSITION} if there is no data.
     * @see android.support.v7.widget.LinearLayoutManager#findFirstVisibleItemPosition()
     */
    int findFirstVisibleDataItemPosition();

    /**
     * @return the data position of the last visible item or
     * {@link android.support.v7.widget.RecyclerView#NO_POSITION} if there is no data.
     * @see android.support.v7.widget.LinearLayoutManager#findLastVisibleItemPosition()
     */
    int findLastVisibleDataItemPosition();

    /**
     * Returns the adapter position of the first fully visible view. This position does not include
     * adapter changes that were dispatched after the last layout pass.
     * @return The adapter position of the first fully visible item.
     */
    int findFirstCompletelyVisibleItemPosition();

    /**
     * @return the data position of the first fully visible item or
     * {@link RecyclerView#NO_POSITION} if there is no data.
     * @see android.support.v7.widget.LinearLayoutManager#findFirstCompletelyVisibleItemPosition()
     */
    int findFirstCompletelyVisibleDataItemPosition();

    /**
     * Finds the view which represents the given adapter position.
     * <p>
     * This method does not traverse the
     * hierarchy.
     *
     * @param position  Layout position to find
     * @return The view that binds the given adapter position.
     * @see android.support.v7.widget.RecyclerView.LayoutManager#findViewByPosition(int)
     */
    View findViewByPosition(int position);

    /**
     * Finds the view which represents the given data position.
     *
     * @param position  Data position to find
     * @return The view that binds the given position.
     * @see #findViewByPosition(int)
     */
    View findViewByDataPosition(int position);

    /**
     * Compute the horizontal offset of the horizontal scrollbar's thumb
     * within the horizontal range. This value is used to compute the position
     * of the thumb within the scrollbar's track.
     *
     * @param state The {@link android.support.v7.widget.RecyclerView.State} of RecyclerView
     * @return the horizontal scroll offset.
     */
    int computeHorizontalScrollOffset(RecyclerView.State state);

    /**
     * Compute the vertical offset of the vertical scrollbar's thumb
     * within the vertical range. This value is used to compute the position
     * of the thumb within the scrollbar's track.
     *
     * @param state The {@link android.support.v7.widget.RecyclerView.State} of RecyclerView
     * @return the vertical scroll offset.
     */
    int computeVerticalScrollOffset(RecyclerView.State state);
}
