/*
 * Leaves the layout and the sheet behaviour to subclasses. The layout id is inflated into the
 * container, and the list handed over by BaseView.onCreate is kept for subclasses. The state
 * queries and collapse calls all go through getBottomSheet, which must not return null.
 */
package com.didi.soda.customer.component.base;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.feedbase.BaseFeedListView;
import com.didi.soda.customer.feedbase.BaseView;

/**
 * A feed list view inside a bottom sheet (the cart panel, the order card): inflates its layout,
 * keeps the list and answers the sheet's state.
 */
public abstract class BaseBottomSheetView<P extends BaseFeedListView> extends BaseView<P> {

    protected SodaRecyclerView mSodaRecyclerView;

    protected abstract int getLayoutResId();

    public abstract BottomSheetBehavior getBottomSheet();

    @Override
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // attachToRoot true makes inflate return the container, so findView searches the whole
        // container.
        return inflater.inflate(getLayoutResId(), container, true);
    }

    @Override
    public void setupSodaRecyclerView(SodaRecyclerView sodaRecyclerView) {
        // Stored before calling super, so the field is already set while BaseView.onCreate is
        // still setting up the list, before initItemBinders.
        mSodaRecyclerView = sodaRecyclerView;
        super.setupSodaRecyclerView(sodaRecyclerView);
    }

    protected View findView(@IdRes int id) {
        return getView().findViewById(id);
    }

    protected void initBottomSheet() {
        // Not hideable, so the sheet can only be collapsed or pulled up, never swiped away.
        getBottomSheet().setHideable(false);
        getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    public boolean isCollapsed() {
        return getBottomSheet().getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    public boolean isExpanded() {
        return getBottomSheet().getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Any state other than collapsed counts as showing, including dragging and settling between
     * states.
     */
    public boolean isShowing() {
        return !isCollapsed();
    }

    /**
     * Back to the sheet's collapsed (mini) state.
     */
    public void scrollToTop() {
        getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    protected void closeCart() {
        scrollToTop();
    }

    protected void onCardHidden() {
    }
}
