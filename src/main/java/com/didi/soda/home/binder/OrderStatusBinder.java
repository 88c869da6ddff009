/*
 * Shows a set of orders as a horizontal pager, one card per order, with a row of dots marking the
 * current page, inside a single feed item. bindOrderStatus rebuilds the inner list only when the
 * orders change or the holder has no adapter yet. bindList then wires the layout manager, a
 * copied-list adapter, spacing decoration, snap helper and dots, and reports the first order. As
 * paging settles, OrderSnapHelper reports each newly shown order through onOrderRemoved and moves
 * the selected dot. Card taps go to onOrderSelected, and both callbacks are left to subclasses
 * through OnOrderListener.
 */
package com.didi.soda.home.binder;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.home.binder.listener.OnOrderListener;
import com.didi.soda.home.binder.model.OrderListModel;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal pager of orders with a dot indicator.
 */
public abstract class OrderStatusBinder extends ItemBinder<OrderListModel, OrderStatusBinder.OrderStatusViewHolder> implements ScopeContextProvider, OnOrderListener {

    private static final int MAX_WIDTH = 330;
    private static final float ITEM_GAP_DP = 10f;
    private static final float ITEM_MARGIN_DP = 2.5f;

    /**
     * Pixel sizes are computed once, when the class loads, from the application context, so they
     * follow that context's density and not the density of the bound view's context.
     */
    private static final int EDGE_MARGIN = UiUtils.dip2px(AppContextHolder.getAppContext(), ITEM_GAP_DP);
    private static final int ITEM_MARGIN = UiUtils.dip2px(AppContextHolder.getAppContext(), ITEM_MARGIN_DP);
    private static final int INDICATOR_WIDTH = UiUtils.dip2px(AppContextHolder.getAppContext(), 5f);
    private static final int INDICATOR_HEIGHT = INDICATOR_WIDTH;
    private static final int INDICATOR_MARGIN = UiUtils.dip2px(AppContextHolder.getAppContext(), 3.5f);
    /**
     * Binder-wide state describes the holder bound most recently: the decoration, the snap check
     * and the dot switching all read statusModel, indicators and selectedPosition from here rather
     * than from the holder.
     */
    private Context context;
    private OrderListModel statusModel;
    private OrderPagerAdapter adapter;
    private RecyclerView.ItemDecoration decoration;
    private List<ImageView> indicators;
    /**
     * -1 means no page has been reported yet; bindList resets it to 0 after reporting the first
     * order.
     */
    private int selectedPosition = -1;

    public OrderStatusBinder() {
    }

    @Override
    public void bind(OrderStatusViewHolder holder, OrderListModel model) {
        bindOrderStatus(holder, model);
    }

    @Override
    public OrderStatusViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public OrderStatusViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new OrderStatusViewHolder(inflater.inflate(R.layout.item_feed_order_status, parent, false));
    }

    /**
     * The adapter == null test runs first, so statusModel is never read before the first bindList
     * has set it; equal order lists on a holder that already has an adapter skip the rebuild and
     * keep the current page and dots.
     */
    public void bindOrderStatus(OrderStatusViewHolder holder, OrderListModel model) {
        context = holder.itemView.getContext();
        // 改变了model的情况
        // also a holder that has no list yet (a new holder after a poll)
        if (adapter == null || holder.recyclerView.getAdapter() == null || !model.getOrders().equals(statusModel.getOrders())) {
            statusModel = model;
            bindList(holder, model);
        }
    }

    @Override
    public Class<OrderListModel> bindDataType() {
        return OrderListModel.class;
    }

    /**
     * A new layout manager and adapter are set on every rebuild, so the pager always starts again
     * from the first card.
     */
    private void bindList(OrderStatusViewHolder holder, OrderListModel model) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        holder.recyclerView.setLayoutManager(layoutManager);
        adapter = new OrderPagerAdapter(this, model.getOrders(), getScopeContext());
        holder.recyclerView.setAdapter(adapter);
        // The decoration is removed before it is added so offsets don't stack on later rebuilds. It reads
        // statusModel during layout, so it follows the latest model.
        if (decoration == null) {
            decoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view,
                                           RecyclerView parent, RecyclerView.State state) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = layoutParams.getViewAdapterPosition();
                    // With orders A, B and C, A gets EDGE_MARGIN on the left and ITEM_MARGIN on
                    // the right, B gets ITEM_MARGIN on both sides and C gets ITEM_MARGIN then
                    // EDGE_MARGIN, so two neighbouring cards sit 2 × 2.5dp = 5dp apart; a lone
                    // card gets EDGE_MARGIN on both sides.
                    if (position == 0) {
                        if (statusModel.getOrders().size() == 1) {
                            outRect.set(EDGE_MARGIN, 0, EDGE_MARGIN, 0);
                        } else {
                            outRect.set(EDGE_MARGIN, 0, ITEM_MARGIN, 0);
                        }
                    } else if (statusModel.getOrders().size() - 1 == position) {
                        // last one
                        outRect.set(ITEM_MARGIN, 0, EDGE_MARGIN, 0);
                    } else {
                        // any in the middle.
                        outRect.set(ITEM_MARGIN, 0, ITEM_MARGIN, 0);
                    }
                }
            };
        }
        holder.recyclerView.removeItemDecoration(decoration);
        holder.recyclerView.addItemDecoration(decoration);

        // PagerSnapHelper installs itself as the fling listener and refuses to attach where one is
        // already set, so this check attaches it only on the first build for a given RecyclerView.
        if (holder.recyclerView.getOnFlingListener() == null) {
            new OrderSnapHelper().attachToRecyclerView(holder.recyclerView);
        }
        // indicators
        refreshIndicators(holder);
        // set the first one
        if (!statusModel.getOrders().isEmpty()) {
            // The first order is reported before selectedPosition becomes 0, so when the snap
            // helper later settles on page 0 it does not report that order a second time.
            onOrderRemoved(statusModel.getOrders().get(0));
        }
        selectedPosition = 0;
        // handle focus
        holder.recyclerView.setFocusable(false);
        holder.recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Dots are always rebuilt from scratch to match the current order count; with zero or one
     * order the row is INVISIBLE, so it keeps its height but shows no dots.
     */
    private void refreshIndicators(OrderStatusViewHolder holder) {
        if (indicators == null) {
            indicators = new ArrayList<>();
        }
        holder.indicatorLayout.removeAllViews();
        indicators.clear();
        if (statusModel.getOrders().size() <= 1) {
            holder.indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.indicatorLayout.setVisibility(View.VISIBLE);
            buildIndicators(holder);
        }
    }

    /**
     * Only dot 0 starts as selected, which matches bindList setting selectedPosition to 0.
     */
    private void buildIndicators(OrderStatusViewHolder holder) {
        for (int i = 0, size = statusModel.getOrders().size(); i < size; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(INDICATOR_WIDTH, INDICATOR_HEIGHT);
            linearLayout.leftMargin = INDICATOR_MARGIN;
            linearLayout.rightMargin = INDICATOR_MARGIN;
            if (i == 0) {
                indicator.setBackgroundResource(R.drawable.customer_indicator_selected_dot);
            } else {
                indicator.setBackgroundResource(R.drawable.customer_indicator_unselected_dot);
            }
            holder.indicatorLayout.addView(indicator, linearLayout);
            indicators.add(indicator);
        }
    }

    /**
     * Both positions must be valid indexes into indicators; the snap helper calls this only when
     * the two differ and the target is inside the order list.
     */
    private void switchIndicator(int selectedPosition, int position) {
        indicators.get(selectedPosition).setBackgroundResource(R.drawable.customer_indicator_unselected_dot);
        indicators.get(position).setBackgroundResource(R.drawable.customer_indicator_selected_dot);
    }

    /**
     * Because it is an inner class it can read the binder's context and margins; card clicks go to
     * the listener passed in, which is the binder.
     */
    private class OrderPagerAdapter extends RecyclerView.Adapter<OrderPagerAdapter.OrderPagerItemViewHolder> {
        List<OrderListModel.OrderItem> items = new ArrayList<>();
        private OnOrderListener listener;
        private ScopeContext scope;

        OrderPagerAdapter(OnOrderListener listener, List<OrderListModel.OrderItem> items, ScopeContext scope) {
            // The orders are copied into the adapter's own list, so later changes to the model's
            // list do not change what the adapter shows until a rebuild.
            this.items.clear();
            this.items.addAll(items);
            this.listener = listener;
            this.scope = scope;
        }

        @Override
        public OrderPagerItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_pager_item, parent, false);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // A lone card fills the screen less the two edge margins, while with several cards the
            // width also leaves room to see the next card. For example, at 2 pixels per dp on a
            // 1080px screen: one card is 1080 − 2×20 = 1040px, and more than one is 1080 − 20 −
            // 2×35 = 990px.
            if (items.size() == 1) {
                params.width = ((CustomerSystemUtil.getScreenWidth(parent.getContext())) - EDGE_MARGIN * 2);
            } else {
                params.width = ((CustomerSystemUtil.getScreenWidth(parent.getContext())) - EDGE_MARGIN - UiUtils.dip2px(context, 17.5f) * 2);
            }

            itemView.setLayoutParams(params);
            return new OrderPagerItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final OrderPagerItemViewHolder holder, int position) {
            final OrderListModel.OrderItem item = items.get(position);
            ImageLoader.loadLogo(scope, item.shopLogo)
                    .placeholder(R.drawable.common_logo_square_default)
                    .error(R.drawable.common_logo_square_default)
                    .into(holder.brandIcon);

            holder.businessName.setText(item.shopName);
            // A missing delivery description leaves an empty slot (INVISIBLE) so the layout does
            // not shift, while a missing tip is removed from the layout (GONE).
            if (TextUtils.isEmpty(item.deliveryDesc)) {
                holder.deliveryDesc.setVisibility(View.INVISIBLE);
            } else {
                holder.deliveryDesc.setVisibility(View.VISIBLE);
                holder.deliveryDesc.setText(item.deliveryDesc);
            }
            if (TextUtils.isEmpty(item.deliveryTip)) {
                holder.deliveryTip.setVisibility(View.GONE);
            } else {
                holder.deliveryTip.setVisibility(View.VISIBLE);
                holder.deliveryTip.setText(item.deliveryTip);
            }
            holder.orderStatusText.setText(item.statusDesc);
            // The listener captures this card's order, so a tap reports the order shown at bind
            // time even if the view is later rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderSelected(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class OrderPagerItemViewHolder extends RecyclerView.ViewHolder {
            ImageView brandIcon;
            TextView businessName;
            RichTextView deliveryDesc;
            TextView orderStatusText;
            TextView deliveryTip;

            public OrderPagerItemViewHolder(View itemView) {
                super(itemView);
                brandIcon = itemView.findViewById(R.id.iv_order_business_brand_icon);
                businessName = itemView.findViewById(R.id.txt_business_name);
                deliveryDesc = itemView.findViewById(R.id.txt_delivery_desc);
                orderStatusText = itemView.findViewById(R.id.txt_order_status);
                deliveryTip = itemView.findViewById(R.id.txt_delivery_tip);
            }
        }
    }

    /**
     * Holds the inner pager and the dot row found in item_feed_order_status; bindList reads both
     * directly.
     */
    static class OrderStatusViewHolder extends ItemViewHolder<OrderListModel> {
        private RecyclerView recyclerView;
        private LinearLayout indicatorLayout;

        public OrderStatusViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) findViewById(R.id.order_status_rv);
            indicatorLayout = (LinearLayout) findViewById(R.id.order_list_indicator);
        }

    }

    /**
     * calculateDistanceToFinalSnap runs for the view being settled on, so it serves as the
     * page-changed hook. The selectedPosition check makes onOrderRemoved fire only once per page
     * change.
     */
    private class OrderSnapHelper extends PagerSnapHelper {
        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            // Example of a swipe from page 0 to page 1: target 1 differs from selectedPosition 0,
            // so order 1 is reported, dot 0 is cleared, dot 1 is set and selectedPosition becomes
            // 1; further calls for the same view change nothing.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) targetView.getLayoutParams();
            int targetPosition = layoutParams.getViewAdapterPosition();
            if (targetPosition != selectedPosition
                    // 可能请求有屏幕数据但是model没更新，以防空指针
                    && targetPosition < statusModel.getOrders().size()
                    && statusModel.getOrders().get(targetPosition) != null) {
                onOrderRemoved(statusModel.getOrders().get(targetPosition));
                switchIndicator(selectedPosition, targetPosition);
                selectedPosition = targetPosition;
            }
            // The actual scroll distance comes from PagerSnapHelper unchanged; the block above
            // only adds the page-changed side effects.
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
    }
}
