/*
 * Binds the sticky feed header that holds a search entrance, three sort tabs with underline
 * indicators, a divider line and a horizontal strip of label tags. create inflates the layout and
 * records the parent's Context, which updateSortIndicators later reads for text colors, so a
 * holder must be created before any bind. bind runs bindItem, which sets tab state and visibility,
 * attaches click listeners, fills the tag strip and then calls the empty onLayoutContainer hook.
 * User actions go to onTypeSelected, onRefresh, onItemClick and onTrack, which this abstract class
 * calls but does not define.
 */
package com.didi.soda.customer.component.feed.binder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.callback.FeedViewCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.SearchEntranceRvModel;
import com.didi.soda.customer.component.feed.model.StickySearchEntranceRvModel;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.home.component.feed.adapter.ClassifyTagAdapter;
import com.didi.soda.home.component.feed.callback.FeedVisibilityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * [首页入口binder]<br/>
 */
public abstract class SearchEntranceBinder2 extends ItemBinder<StickySearchEntranceRvModel, SearchEntranceBinder2.ViewHolder>
        implements TrackCallback, FeedViewCallback, FeedVisibilityListener {

    /**
     * Taken from the parent in createViewHolder and read only for color lookups in
     * updateSortIndicators; it stays null until a holder has been created.
     */
    private Context context;

    public SearchEntranceBinder2() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Caches the header's views once per inflated row so binding does only lookups by field.
     */
    public static class ViewHolder extends ItemViewHolder<StickySearchEntranceRvModel> {

        private View itemView;

        private RecyclerView recyclerView;

        private TextView searchEntranceView;

        /**
         * Filled in the same order as sortTextViews, so index i in both lists is one tab, matched
         * to the Type whose ordinal is i.
         */
        private List<View> indicatorViews = new ArrayList<>(3);

        private List<TextView> sortTextViews = new ArrayList<>(3);

        private View divideLine;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            recyclerView = findViewById(R.id.rv_classify_navi);
            searchEntranceView = findViewById(R.id.txt_search_entrance);
            sortTextViews.add(ViewHolder.this.<TextView>findViewById(R.id.txt_recommend_sort));
            sortTextViews.add(ViewHolder.this.<TextView>findViewById(R.id.txt_sales_sort));
            sortTextViews.add(ViewHolder.this.<TextView>findViewById(R.id.txt_eta_sort));

            indicatorViews.add(ViewHolder.this.<View>findViewById(R.id.view_first_indicator));
            indicatorViews.add(ViewHolder.this.<View>findViewById(R.id.view_second_indicator));
            indicatorViews.add(ViewHolder.this.<View>findViewById(R.id.view_third_indicator));

            divideLine = findViewById(R.id.home_sort_divide_line);

            // The adapter and horizontal layout manager are set once here; bindSearchEntrance and
            // scrollToSelectedPosition cast them back to ClassifyTagAdapter and
            // LinearLayoutManager, so replacing either type breaks those casts.
            recyclerView.setAdapter(new ClassifyTagAdapter());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void bind(ViewHolder holder, StickySearchEntranceRvModel stickySearchEntranceRvModel) {
        bindItem(holder, stickySearchEntranceRvModel);
    }

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Must run before bindItem for any holder, because it sets the context that
     * updateSortIndicators uses.
     */
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_feed_search_entrance, parent, false));
    }

    /**
     * Order matters: the tab colors come from the model's current type, the listeners capture this
     * holder and model, and the layout hook runs last so it sees the final row height set by
     * bindSearchEntrance.
     */
    public void bindItem(ViewHolder holder, StickySearchEntranceRvModel model) {
        updateSortIndicators(holder, model.getType());
        //设置显示隐藏
        if (model.isVisible()) {
            holder.searchEntranceView.setVisibility(View.VISIBLE);
        } else {
            holder.searchEntranceView.setVisibility(View.GONE);
        }
        if (model.isExpanded()) {
            holder.divideLine.setVisibility(View.VISIBLE);
        } else {
            holder.divideLine.setVisibility(View.GONE);
        }
        bindClickListeners(holder, model);
        bindSearchEntrance(holder, model);
        onLayoutContainer((ViewGroup) holder.itemView,
                holder.itemView.findViewById(R.id.layout_search_entrance_container));
    }

    /**
     * Does nothing here; subclasses can override it to adjust the container after each bind.
     */
    public void onLayoutContainer(ViewGroup parent, View child) {
    }

    @Override
    public Class<StickySearchEntranceRvModel> bindDataType() {
        return StickySearchEntranceRvModel.class;
    }

    /**
     * Visibility changes are ignored in this class.
     */
    @Override
    public void onVisibilityChanged(boolean isVisibility) {

    }

    /**
     * 绑定二级导航
     */
    private void bindSearchEntrance(final ViewHolder holder, final SearchEntranceRvModel model) {
        // Without labels the tag strip is hidden and the row is 45dp tall; with labels the strip
        // shows and the row grows to 90dp. The adapter still receives the empty or null label list
        // below.
        if (model.labels == null || model.labels.size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(holder.itemView.getContext(), 45);
            holder.itemView.setLayoutParams(layoutParams);
        } else {

            holder.recyclerView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(holder.itemView.getContext(), 90);
            holder.itemView.setLayoutParams(layoutParams);
        }
        ClassifyTagAdapter classifyTagAdapter = (ClassifyTagAdapter) holder.recyclerView.getAdapter();
        classifyTagAdapter.updateData(model.labels,
                model.ids,
                model.getKeyword(),
                new FeedViewCallback() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onTypeSelected(SearchEntranceRvModel.Type type) {
                    }

                    @Override
                    public void onRefresh() {
                    }

                    @Override
                    public void onItemClick(String labelId, String tagName, int position, View itemView, List<String> labelIds) {
                        // A tap on the tag that is already the model's keyword is ignored, so the
                        // outer onItemClick fires only on a change of tag; labelId must be
                        // non-null for this check.
                        if (!labelId.equals(model.getKeyword())) {
                            SearchEntranceBinder2.this.onItemClick(labelId, tagName, position, itemView, labelIds);
                            scrollToChild(holder.recyclerView, itemView);
                        }
                    }
                },
                new TrackCallback() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable e) {
                            }
                        }
                    }

                    @Override
                    public void onTrack(TrackerBaseModel trackerModel) {
                        SearchEntranceBinder2.this.onTrack(trackerModel);
                    }
                });
        // Runs after updateData so the strip shows the selected tag after every rebind.
        scrollToSelectedPosition(holder.recyclerView, model);
    }

    /**
     * 实现二级导航自动定位到选中的item
     */
    private void scrollToSelectedPosition(RecyclerView recyclerView, SearchEntranceRvModel model) {
        // Scrolls only when the keyword's tag is off screen. With items 2 to 5 visible and the
        // keyword at index 7, the strip jumps to 7; at index 4, or with no keyword (-1), nothing
        // moves.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        int indexOfKeyword = model.indexOfKeyword();
        if (indexOfKeyword == -1
                || (indexOfKeyword >= firstVisibleItemPosition && indexOfKeyword <= lastVisibleItemPosition)) {
            return;
        }
        recyclerView.scrollToPosition(model.indexOfKeyword());
    }

    /**
     * 实现二级导航点击自动左右移动居中
     */
    private void scrollToChild(RecyclerView recyclerView, View childView) {
        // Scrolls by the previous child's left minus the list's own left. For a tapped child at
        // index 2 whose previous child has left 150 in a list at left 0, the strip moves 150px
        // right. For the first child, or a view that is not a child (index -1), it scrolls 100dp
        // back toward the start instead.
        int childIndex = recyclerView.indexOfChild(childView);
        int scrollBy = -DisplayUtils.dip2px(recyclerView.getContext(), 100);
        if (childIndex > 0) {
            View previousChild = recyclerView.getChildAt(childIndex - 1);
            if (previousChild != null) {
                scrollBy = previousChild.getLeft() - recyclerView.getLeft();
            }
        }
        recyclerView.smoothScrollBy(scrollBy, 0);
    }

    /**
     * Loops over exactly three tabs; the one whose index equals the selected Type's ordinal gets a
     * visible indicator and the darker text color, and the others get an invisible indicator,
     * which still keeps its space, and the lighter color.
     */
    private void updateSortIndicators(ViewHolder holder, SearchEntranceRvModel.Type selectedType) {
        for (int i = 0; i < 3; i++) {
            if (i == selectedType.ordinal()) {
                holder.indicatorViews.get(i).setVisibility(View.VISIBLE);
                holder.sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.customer_color_33));
            } else {
                holder.indicatorViews.get(i).setVisibility(View.INVISIBLE);
                holder.sortTextViews.get(i).setTextColor(context.getResources().getColor(R.color.customer_color_999999));
            }
        }
    }

    /**
     * Needs Type to have at least three constants, since values()[i] is read for i from 0 to 2,
     * and their order must match the tab order in the layout.
     */
    private void bindClickListeners(final ViewHolder holder, final SearchEntranceRvModel model) {
        for (int i = 0; i < 3; i++) {
            final SearchEntranceRvModel.Type type = SearchEntranceRvModel.Type.values()[i];
            holder.sortTextViews.get(i).setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onClick(View v) {
                    // A tap on the selected tab does nothing. Otherwise the model is updated first
                    // so later rebinds keep the choice, the indicators are redrawn at once, and
                    // the subclass is notified last.
                    if (model.getType() == type) {
                        return;
                    }
                    model.setType(type);
                    updateSortIndicators(holder, type);
                    SearchEntranceBinder2.this.onTypeSelected(type);
                }
            });
        }
        // A tap on the search entrance only forwards to onRefresh.
        holder.searchEntranceView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                SearchEntranceBinder2.this.onRefresh();
            }
        });
    }
}
