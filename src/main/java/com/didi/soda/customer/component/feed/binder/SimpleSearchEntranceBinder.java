/*
 * Binds a SearchEntranceRvModel into a reduced search-entrance row that keeps only the four sort
 * tabs and their indicators, and it is used while the model is loading. The holder hides the
 * divider, entrance text and label list once when it is built. bind only repaints the selected
 * tab, wires the tab clicks and calls the onContainerAttached hook. create stores the parent
 * context that the tab coloring reads, so it must run before bind. Tab changes reach subclasses
 * through onTypeSelected.
 */
package com.didi.soda.customer.component.feed.binder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.callback.FeedViewCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.home.component.feed.callback.FeedVisibilityListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleSearchEntranceBinder extends ItemBinder<SearchEntranceRvModel, SimpleSearchEntranceBinder.SimpleSearchEntranceViewHolder>
        implements TrackCallback, FeedViewCallback, FeedVisibilityListener {

    /**
     * Set by create to the most recently inflated holder; bind works on the holder it is passed.
     */
    private SimpleSearchEntranceViewHolder holder;
    private Context context;

    public static class SimpleSearchEntranceViewHolder extends ItemViewHolder<SearchEntranceRvModel> {

        private List<View> indicatorViews = new ArrayList<>(4);
        private List<TextView> sortViews = new ArrayList<>(4);
        private View rootView;
        private ConstraintLayout sortLayout;
        private LinearLayout containerLayout;
        private TextView searchEntranceText;
        private View dividerLine;
        private RecyclerView navRecycler;

        public SimpleSearchEntranceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            sortLayout = (ConstraintLayout) findViewById(R.id.sort_search_layout);
            containerLayout = (LinearLayout)findViewById(R.id.layout_search_entrance_container);
            searchEntranceText = (TextView) findViewById(R.id.txt_search_entrance);
            dividerLine = findViewById(R.id.home_sort_divide_line);
            // These three views are hidden once here and never shown by this binder, so the row
            // shows only the sort tabs.
            dividerLine.setVisibility(View.GONE);
            searchEntranceText.setVisibility(View.GONE);
            navRecycler = (RecyclerView) findViewById(R.id.rv_classify_navi);
            navRecycler.setVisibility(View.GONE);
            // The container gets a 24dp bottom margin and no top margin, which is more space below
            // than the 6dp the full binder gives its sort layout.
            int bottomMargin = DisplayUtils.dip2px(rootView.getContext(), 24);
            int topMargin = DisplayUtils.dip2px(rootView.getContext(), 0);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
            containerLayout.setLayoutParams(layoutParams);
            // The order must match SearchEntranceRvModel.Type: index i pairs the tab and the
            // indicator for ordinal i.
            sortViews.add((TextView) findViewById(R.id.txt_recommend_sort));
            sortViews.add((TextView) findViewById(R.id.txt_sales_sort));
            sortViews.add((TextView) findViewById(R.id.txt_eta_sort));
            sortViews.add((TextView) findViewById(R.id.txt_eta_discount));
            indicatorViews.add(findViewById(R.id.view_first_indicator));
            indicatorViews.add(findViewById(R.id.view_second_indicator));
            indicatorViews.add(findViewById(R.id.view_third_indicator));
            indicatorViews.add(findViewById(R.id.view_fourth_indicator));
        }
    }

    @Override
    public SimpleSearchEntranceViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        holder = new SimpleSearchEntranceViewHolder(inflater.inflate(R.layout.item_feed_search_entrance, parent, false));
        return holder;
    }

    @Override
    public void bind(final SimpleSearchEntranceViewHolder holder, final SearchEntranceRvModel data) {
        updateTypeIndicator(holder, data.getType());
        bindSortClicks(holder, data);
        // Hook called after each bind with the root and the container layout; its body here is
        // empty.
        onContainerAttached(((ViewGroup) holder.rootView), holder.containerLayout);
    }

    public void onContainerAttached(ViewGroup container, View sortLayout) {
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public Class<SearchEntranceRvModel> bindDataType() {
        return SearchEntranceRvModel.class;
    }

    @Override
    public boolean extraCanBindCondition(SearchEntranceRvModel model) {
        return canBindModel(model);
    }

    /**
     * This is the opposite of SearchEntranceBinder.canBindModel: only loading models are accepted
     * here, so at most one of the two binders accepts a given model.
     */
    public boolean canBindModel(SearchEntranceRvModel model) {
        return model.isLoading();
    }

    /**
     * Uses the same coloring as the full binder: the selected ordinal gets a visible indicator and
     * color 33, and the others get INVISIBLE and color 66. It needs the context set by create.
     */
    private void updateTypeIndicator(SimpleSearchEntranceViewHolder holder, SearchEntranceRvModel.Type selectedType) {
        for (int i = 0; i < 4; ++i) {
            if (i == selectedType.ordinal()) {
                holder.indicatorViews.get(i).setVisibility(View.VISIBLE);
                holder.sortViews.get(i).setTextColor(context.getResources().getColor(R.color.customer_color_33));
            } else {
                holder.indicatorViews.get(i).setVisibility(View.INVISIBLE);
                holder.sortViews.get(i).setTextColor(context.getResources().getColor(R.color.customer_color_66));
            }
        }
    }

    private void bindSortClicks(final SimpleSearchEntranceViewHolder holder, final SearchEntranceRvModel data) {
        for (int i = 0; i < 4; ++i) {
            // Needs at least four Type constants; tab i maps to ordinal i.
            final SearchEntranceRvModel.Type type = SearchEntranceRvModel.Type.values()[i];
            holder.sortViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the active tab is ignored. Otherwise the model is updated before
                    // repainting and notifying, so a later rebind shows the same tab.
                    if (data.getType() != type) {
                        data.setType(type);
                        updateTypeIndicator(holder, type);
                        onTypeSelected(type);
                    }
                }
            });
        }
    }
}
