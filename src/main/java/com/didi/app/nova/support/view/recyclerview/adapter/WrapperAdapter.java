/*
 * Wraps a RecyclerAdapter so that a refresh header always sits at position 0 and a footer right
 * after the last data item. Positions are translated in both directions by a fixed offset of one,
 * and a registered observer re-posts each inner change notification at the shifted position. For
 * GridLayoutManager it supplies a span count taken from the inner adapter's binder column sum, and
 * a lookup that gives each data item a share of the row based on its binder's column count.
 */
package com.didi.app.nova.support.view.recyclerview.adapter;

import android.support.annotation.RestrictTo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.support.R;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.view.ItemDecorationManager;
import com.didi.app.nova.support.view.recyclerview.view.RefreshHeaderLayout;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MAX_VALUE;

    private final int headerSlots = 1;
    // Header plus footer wrapped around the inner adapter's items.
    private final int extraItemCount = 2;

    /**
     * This is a snapshot of the binder column sum. It changes only in the constructor and in
     * updateBinderColumnSum, so it must be refreshed there when binders change.
     */
    private int spanCount = 1;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int dataItemPositionInDataAdapter = getDataItemPositionInDataAdapter(position);
            // Header and footer positions map outside the inner range, so each of them fills a
            // whole row.
            if (dataItemPositionInDataAdapter < 0
                    || dataItemPositionInDataAdapter >= innerAdapter.getItemCount()) {
                return spanCount;
            }
            // For example, with spanCount 6 and a binder reporting 3 columns, each item takes 6 /
            // 3 = 2 spans, giving three items per row.
            return spanCount / innerAdapter
                    .getBinderForPosition(dataItemPositionInDataAdapter).getColumnCount();
        }
    };

    private final RecyclerAdapter innerAdapter;

    private RefreshHeaderLayout refreshHeaderLayout;
    private FrameLayout footerLayout;

    private ItemDecorationManager itemDecorationManager;

    public WrapperAdapter(RecyclerAdapter innerAdapter, RefreshHeaderLayout refreshHeaderLayout, FrameLayout footerLayout){
        this.innerAdapter = innerAdapter;
        // Without this observer, inner changes would not reach the RecyclerView or would land one
        // position too early.
        this.innerAdapter.registerAdapterDataObserver(new WrapperDataObserver(this));

        spanCount = this.innerAdapter.getBinderColumnSum();

        this.refreshHeaderLayout = refreshHeaderLayout;
        this.footerLayout = footerLayout;
    }

    public final ItemDecorationManager getItemDecorationManager() {
        if (itemDecorationManager == null) {
            itemDecorationManager = new ItemDecorationManager(this);
        }
        return itemDecorationManager;
    }

    public final int getSpanCount() {
        return spanCount;
    }

    public final GridLayoutManager.SpanSizeLookup getSpanSizeLookup(){
        return spanSizeLookup;
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + extraItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else if (isFooterPosition(position)){
            return TYPE_FOOTER;
        }
        return innerAdapter.getItemViewType(getDataItemPositionInDataAdapter(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                // ViewHolder is abstract, hence the empty anonymous subclass. The same header
                // layout instance is wrapped each time this case is created.
                holder = new RecyclerView.ViewHolder(refreshHeaderLayout) {};
                break;
            case TYPE_FOOTER:
                holder = new RecyclerView.ViewHolder(footerLayout) {};
                break;
            default:
                holder = innerAdapter.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item view, header and footer included, is tagged with its holder so code that only
        // has the view can get back to it.
        holder.itemView.setTag(R.id.nova_support_soda_recycler_view_tag, holder);
        if (!isHeaderPosition(position) && !isFooterPosition(position)) {
            // The inner adapter works on ItemViewHolder, so data holders must come from its own
            // onCreateViewHolder.
            innerAdapter.onBindViewHolder((ItemViewHolder) holder, getDataItemPositionInDataAdapter(position));
        }
    }

    public RecyclerAdapter getInnerAdapter(){
        return innerAdapter;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer sits at inner count + 1. With an empty inner adapter that is position 1,
        // directly after the header.
        return position == getDataItemPositionInRV(innerAdapter.getItemCount());
    }

    public boolean isPositionData(int position) {
        return !isHeaderPosition(position) && !isFooterPosition(position);
    }

    public boolean hasData() {
        return innerAdapter.getItemCount() > 0;
    }

    public int getDataStartPosition() {
        return headerSlots;
    }

    /**
     * With 0 items this returns 0, which is below getDataStartPosition's 1, so the data range is
     * empty.
     */
    public int getDataEndPosition() {
        return innerAdapter.getItemCount() + headerSlots - 1;
    }

    /**
     * RecyclerView position 3 maps to inner position 2. The header's position 0 maps to -1.
     */
    public int getDataItemPositionInDataAdapter(int position) {
        return position - getDataStartPosition();
    }

    /**
     * Inner position 2 maps to RecyclerView position 3.
     */
    public int getDataItemPositionInRV(int position) {
        return getDataStartPosition() + position;
    }

    public int getItemPositionForItem(Object item) {
        int positionInData = innerAdapter.getItemPositionForItem(item);
        // A negative result means the item was not found, and it is passed on as -1 instead of
        // being shifted to 0.
        if (positionInData < 0) {
            return -1;
        }
        return getDataItemPositionInRV(positionInData);
    }

    public void updateBinderColumnSum() {
        if (innerAdapter != null) {
            spanCount = innerAdapter.getBinderColumnSum();
        }
    }

    public ViewGroup getPullToRefreshContainer() {
        return refreshHeaderLayout;
    }

    /**
     * A static nested class that holds an explicit reference, so it is tied only to the wrapper it
     * was given.
     */
    private static class WrapperDataObserver extends RecyclerView.AdapterDataObserver {

        private WrapperAdapter wrapperAdapter;

        WrapperDataObserver(WrapperAdapter wrapperAdapter) {
            this.wrapperAdapter = wrapperAdapter;
        }

        @Override
        public void onChanged() {
            wrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Only the start is shifted by the header slot. The count is unchanged because changed
            // items stay contiguous.
            wrapperAdapter.notifyItemRangeChanged(
                    wrapperAdapter.getDataItemPositionInRV(positionStart), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            wrapperAdapter.notifyItemRangeChanged(
                    wrapperAdapter.getDataItemPositionInRV(positionStart), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeInserted(
                    wrapperAdapter.getDataItemPositionInRV(positionStart), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapperAdapter.notifyItemRangeRemoved(
                    wrapperAdapter.getDataItemPositionInRV(positionStart), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A single moved item maps to one notifyItemMoved. A larger moved range has no
            // single-call equivalent, so the whole list is refreshed.
            if (itemCount == 1) {
                wrapperAdapter.notifyItemMoved(
                        wrapperAdapter.getDataItemPositionInRV(fromPosition),
                        wrapperAdapter.getDataItemPositionInRV(toPosition));
            } else {
                wrapperAdapter.notifyDataSetChanged();
            }
        }
    }
}
