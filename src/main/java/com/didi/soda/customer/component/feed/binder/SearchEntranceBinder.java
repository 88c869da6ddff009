/*
 * Binds a SearchEntranceRvModel into the feed search-entrance row: four sort tabs with indicators,
 * a search entrance text, a divider and a horizontal list of classify labels. bind paints the
 * selected tab, sets visibility from the model, wires the tab and entrance clicks, fills the label
 * list through ClassifyTagAdapter and finally calls the onContainerAttached hook. Subclasses
 * supply the FeedViewCallback and TrackCallback methods that receive sort changes, refreshes,
 * label clicks and tracking events. create stores the parent context that the tab coloring needs,
 * so it must run before bind. Only models that are not loading are accepted here;
 * SimpleSearchEntranceBinder accepts the loading ones.
 */
package com.didi.soda.customer.component.feed.binder;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.home.component.feed.adapter.ClassifyTagAdapter;
import com.didi.soda.home.component.feed.callback.FeedVisibilityListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchEntranceBinder extends ItemBinder<SearchEntranceRvModel, SearchEntranceBinder.SearchEntranceViewHolder>
        implements TrackCallback, FeedViewCallback, FeedVisibilityListener {

    /**
     * Parent context captured in create; updateTypeIndicator reads colors through it.
     */
    private Context context;

    public static class SearchEntranceViewHolder extends ItemViewHolder<SearchEntranceRvModel> {

        /**
         * Index i in sortViews and indicatorViews pairs the tab and the underline for the Type
         * with ordinal i, so the insertion order below must match the enum order.
         */
        private List<View> indicatorViews = new ArrayList<>(4);
        private List<TextView> sortViews = new ArrayList<>(4);
        private View rootView;
        private RecyclerView navRecycler;
        private TextView searchEntranceText;
        private ConstraintLayout sortLayout;
        private View dividerLine;

        public SearchEntranceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            navRecycler = (RecyclerView) findViewById(R.id.rv_classify_navi);
            searchEntranceText = (TextView) findViewById(R.id.txt_search_entrance);
            sortLayout = (ConstraintLayout) findViewById(R.id.sort_search_layout);
            // The sort layout starts hidden with a 6dp bottom margin; this binder does not show it
            // itself and passes it to onContainerAttached.
            sortLayout.setVisibility(View.GONE);

            int bottomMargin = DisplayUtils.dip2px(rootView.getContext(), 6.0F);
            int topMargin = DisplayUtils.dip2px(rootView.getContext(), 0F);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sortLayout.getLayoutParams();
            layoutParams.setMargins(0, topMargin, 0, bottomMargin);
            sortLayout.setLayoutParams(layoutParams);
            sortViews.add((TextView) findViewById(R.id.txt_recommend_sort));
            sortViews.add((TextView) findViewById(R.id.txt_sales_sort));
            sortViews.add((TextView) findViewById(R.id.txt_eta_sort));
            sortViews.add((TextView) findViewById(R.id.txt_eta_discount));

            indicatorViews.add(findViewById(R.id.view_first_indicator));
            indicatorViews.add(findViewById(R.id.view_second_indicator));
            indicatorViews.add(findViewById(R.id.view_third_indicator));
            indicatorViews.add(findViewById(R.id.view_fourth_indicator));

            dividerLine = findViewById(R.id.home_sort_divide_line);
            // The adapter is created once per holder and reused; bindSearchList casts getAdapter
            // back to ClassifyTagAdapter and only refreshes its data.
            navRecycler.setAdapter(new ClassifyTagAdapter());
            LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            navRecycler.setLayoutManager(layoutManager);
        }
    }

    @Override
    public SearchEntranceViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new SearchEntranceViewHolder(inflater.inflate(R.layout.item_feed_search_entrance, parent, false));
    }

    @Override
    public void bind(final SearchEntranceViewHolder holder, final SearchEntranceRvModel data) {
        updateTypeIndicator(holder, data.getType());

        if (data.isVisible()) {
            holder.searchEntranceText.setVisibility(View.VISIBLE);
        } else {
            holder.searchEntranceText.setVisibility(View.GONE);
        }
        if (data.isExpanded()) {
            holder.dividerLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLine.setVisibility(View.GONE);
        }
        bindSortClicks(holder, data);
        bindSearchList(holder, data);

        // Hook called at the end of every bind with the root, the container found by id and the
        // sort layout; its body here is empty.
        onContainerAttached(((ViewGroup) holder.rootView), holder.rootView.findViewById(R.id.layout_search_entrance_container), holder.sortLayout);
    }

    public void onContainerAttached(ViewGroup container, View sortContainer, View sortLayout) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public Class<SearchEntranceRvModel> bindDataType() {
        return SearchEntranceRvModel.class;
    }

    /**
     * The framework consults this before binding, and it accepts only models whose isLoading is
     * false.
     */
    @Override
    public boolean extraCanBindCondition(SearchEntranceRvModel model) {
        return canBindModel(model);
    }

    public boolean canBindModel(SearchEntranceRvModel model) {
        return !model.isLoading();
    }

    private void bindSearchList(final SearchEntranceViewHolder holder, final SearchEntranceRvModel data) {
        // Null or empty labels hide the list, but updateData still runs with those labels.
        if (data.labels == null || data.labels.size() == 0) {
            holder.navRecycler.setVisibility(View.GONE);
        } else {
            holder.navRecycler.setVisibility(View.VISIBLE);
        }
        ClassifyTagAdapter adapter = (ClassifyTagAdapter) holder.navRecycler.getAdapter();
        adapter.updateData(data.labels, data.ids, data.getKeyword(), new FeedViewCallback() {
            @Override
            public void onTypeSelected(SearchEntranceRvModel.Type type) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onItemClick(String id, String keyword, int position, View clickedView, List<String> payloads) {
                // The model's keyword holds the selected label id, so tapping the already selected
                // label neither notifies nor scrolls.
                if (!id.equals(data.getKeyword())) {
                    SearchEntranceBinder.this.onItemClick(id, keyword, position, clickedView, payloads);
                    smoothScrollToChild(holder.navRecycler, clickedView);
                }
            }
        }, new TrackCallback() {
            @Override
            public void onTrack(TrackerBaseModel trackerModel) {
                SearchEntranceBinder.this.onTrack(trackerModel);
            }
        });
        scrollToSelectedType(holder.navRecycler, data);
        // Turning focus off keeps the nested horizontal list from taking focus when it is rebound.
        holder.navRecycler.setFocusable(false);
        holder.navRecycler.setFocusableInTouchMode(false);
    }

    /**
     * Jumps without animation only when the selected label lies outside the visible range. For
     * example, with positions 2 to 5 visible, a selection of 7 scrolls to 7 and a selection of 3
     * does nothing; indexOfKeyword returning -1 means no selection and no scroll.
     */
    private void scrollToSelectedType(RecyclerView recyclerView, SearchEntranceRvModel data) {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int endPosition = manager.findLastVisibleItemPosition();
        int startPosition = manager.findFirstVisibleItemPosition();
        int position = data.indexOfKeyword();
        // 不可见的第一个或最后一个
        if (position != -1) {
            if (position < startPosition || position > endPosition) {
                recyclerView.scrollToPosition(position);
            }
        }
    }

    private void smoothScrollToChild(RecyclerView recyclerView, View clickedView) {
        // The default scrolls 100dp back toward the start; it is used when the clicked view is the
        // first attached child or is not a child at all (index 0 or -1).
        int offset = -DisplayUtils.dip2px(recyclerView.getContext(), 100);
        int index = recyclerView.indexOfChild(clickedView);
        // 左边有元素时，把它滚动到列表最左侧
        if (index > 0) {
            View previousChild = recyclerView.getChildAt(index - 1);
            if (previousChild != null) {
                // For example, a previous child at left 240px in a list at left 0 scrolls by
                // 240px, which brings that neighbour to the left edge.
                offset = previousChild.getLeft() - recyclerView.getLeft();
            }
        }
        recyclerView.smoothScrollBy(offset, 0);
    }

    /**
     * Loops over exactly four tabs. The tab whose index equals the selected Type ordinal gets a
     * visible indicator and color 33; the others get INVISIBLE indicators and color 66.
     */
    private void updateTypeIndicator(SearchEntranceViewHolder holder, SearchEntranceRvModel.Type selectedType) {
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

    private void bindSortClicks(final SearchEntranceViewHolder holder, final SearchEntranceRvModel data) {
        for (int i = 0; i < 4; ++i) {
            // Type.values()[i] needs at least four Type constants; tab i selects the constant with
            // ordinal i.
            final SearchEntranceRvModel.Type type = SearchEntranceRvModel.Type.values()[i];
            holder.sortViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab is ignored. Otherwise the model is updated first, so
                    // a later rebind keeps the choice, and then the tabs are repainted and the
                    // subclass is notified.
                    if (data.getType() != type) {
                        data.setType(type);
                        updateTypeIndicator(holder, type);
                        onTypeSelected(type);
                    }
                }
            });
        }

        // Tapping the entrance text calls onRefresh on the subclass.
        holder.searchEntranceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }
}
