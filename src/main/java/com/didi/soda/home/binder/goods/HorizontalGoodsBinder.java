/*
 * Builds a horizontally scrolling row of goods, on-sale and header cards, inside one outer list
 * item. Each outer holder owns a nested RecyclerAdapter fed by a ChildDataListManager, with three
 * binders registered on it. After their normal bind, those binders resize their cards from the
 * screen width, and every callback they get goes to this outer binder. bindGoodsList picks item
 * spacing and list height from the model's count, tells the load listener, then replaces the
 * nested list's contents. For layouts other than count 1 or 2, the height comes from
 * measureItemHeight, which inflates a throwaway goods card and measures text for every goods
 * entry.
 */
package com.didi.soda.home.binder.goods;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.widget.HorizontalRecycleView;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.home.binder.bq.GoodsHeaderBinder;
import com.didi.soda.home.binder.bq.GoodsOnSaleBinder;
import com.didi.soda.home.binder.listener.OnDataLoadListener;
import com.didi.soda.home.binder.model.GenericGoodsModel;
import com.didi.soda.home.binder.model.GoodsFooterModel;
import com.didi.soda.home.binder.model.GoodsHeaderModel;
import com.didi.soda.home.binder.model.GoodsModel;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

/**
 * Binds a horizontally scrolling list of goods, header and on-sale cards.
 */
public abstract class HorizontalGoodsBinder extends ItemBinder implements ScopeContextProvider, ModelCallback,
        TrackCallback, GoodsQuantityListener, SoldInfoClickListener, OnDataLoadListener {
    /**
     * The adapter must send only GenericGoodsModel items with HorizontalGoodsViewHolder holders
     * here, or the casts throw.
     */
    @Override
    public void bind(ItemViewHolder holder, Object o) {
        bindGoodsList((HorizontalGoodsViewHolder) holder, (GenericGoodsModel) o);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        return createHolder(inflater, viewGroup);
    }

    /**
     * Each new holder builds its own nested adapter, binders and layout manager in its
     * constructor.
     */
    public HorizontalGoodsViewHolder createHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        return new HorizontalGoodsViewHolder(inflater.inflate(R.layout.item_horizontal_goods, viewGroup, false));
    }

    /**
     * Shared by the nested goods binder after every bind and by measureItemHeight. Because of
     * that, the measured height is based on the same widths and text sizes that are displayed.
     */
    private void adjustGoodsItemLayout(GoodsItemBinder.GoodsItemViewHolder holder) {
        ConstraintLayout cl = (ConstraintLayout) holder.itemView.findViewById(R.id.goods_items_cl);
        ViewGroup.LayoutParams itemLayoutParams = cl.getLayoutParams();
        if (itemLayoutParams != null) {
            Context context = cl.getContext();
            // The screen width minus three 10 dp gaps is split over 2.5 cards, so part of the
            // third card shows. For example, with a 1080 px screen and 10 dp at 30 px: (1080 - 90)
            // / 2.5 = 396 px.
            itemLayoutParams.width = (int) ((CustomerSystemUtil.getScreenWidth(context) - UiUtils.dip2px(context, 10) * 3)/2.5f);
            itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cl.setLayoutParams(itemLayoutParams);
        }

        int nameTextSizeDp = holder.itemHolder.nameText.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_28px);
        holder.itemHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSizeDp);

        int saleNumTextSizeDp = holder.itemHolder.saleNumText.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_22px);
        holder.itemHolder.saleNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, saleNumTextSizeDp);

        GoodsStateBar stateBar = holder.itemHolder.stateBar;
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) stateBar.getLayoutParams();
        // The cast needs a ConstraintLayout parent. These sizes are larger than the ones set in
        // GoodsItemViewHolder's constructor, and they replace them.
        layoutParams.rightMargin = 0;
        stateBar.setLayoutParams(layoutParams);

        int addButtonSize = stateBar.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_56px);
        stateBar.setButtonSize(addButtonSize);

        int priceTextSize = stateBar.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_36px);
        int orgPriceTextSize = stateBar.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_24px);
        stateBar.setPriceSize(priceTextSize, orgPriceTextSize);
    }

    /**
     * The on-sale card width is the screen width / 2.5 with no gaps taken off. A 1080 px screen
     * gives 432 px, wider than a goods card's 396 px.
     */
    private void adjustGoodsOnSaleLayout(GoodsOnSaleBinder.GoodsViewHolder holder) {
        LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.root_layout);
        ViewGroup.LayoutParams paramsLL = linearLayout.getLayoutParams();
        if (paramsLL != null) {
            Context context = linearLayout.getContext();
            paramsLL.width = (int) (CustomerSystemUtil.getScreenWidth(context)/2.5f);
            paramsLL.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            linearLayout.setLayoutParams(paramsLL);
        }
    }

    /**
     * The cast needs the header's root view to be a direct child of the nested RecyclerView. The
     * top margin is cleared and a 3 dp bottom margin is added.
     */
    private void adjustGoodsRootLayout(GoodsHeaderBinder.GoodsHeaderViewHolder holder) {
        ConstraintLayout rootCL = (ConstraintLayout) holder.itemView.findViewById(R.id.goods_root_layout);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootCL.getLayoutParams();
        if (params != null) {
            Context context = rootCL.getContext();
            params.width = (int) (CustomerSystemUtil.getScreenWidth(context)/2.5f);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.topMargin = 0;
            params.bottomMargin = UiUtils.dip2px(holder.itemView.getContext(), 3);
            rootCL.setLayoutParams(params);
        }

        int titleTextSize = holder.titleText.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_28px);
        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        int countTextSizeDp = holder.countText.getContext().getResources().
                getDimensionPixelSize(R.dimen.customer_text_size_36px);
        holder.countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSizeDp);
    }

    /**
     * A null model or a null goods list does nothing at all, so the row keeps its previous
     * decoration, height and items. model.count chooses the layout: 1 gives edge spacing and a
     * wrap-content height, 2 gives half-edge spacing and a computed fixed height, and any other
     * value gives grid spacing and a measured height.
     */
    public void bindGoodsList(HorizontalGoodsViewHolder holder, GenericGoodsModel model) {
        if (model != null && model.goods != null)
        {
            if (1 == model.count) {
                // Only decoration index 0 is checked. A decoration of the wanted type is left
                // alone, so rebinding does not add offsets on top of each other. A decoration of
                // another type is swapped out, so a recycled row switches spacing when the count
                // changes.
                RecyclerView.ItemDecoration currentDecoration = holder.recyclerView.getItemDecorationAt(0);
                if (currentDecoration == null) {
                    holder.recyclerView.addItemDecoration(new EdgeSpacingDecoration());
                } else if(currentDecoration != null && (!(currentDecoration instanceof EdgeSpacingDecoration))) {
                    holder.recyclerView.removeItemDecoration(currentDecoration);
                    holder.recyclerView.addItemDecoration(new EdgeSpacingDecoration());
                }
                // The cast needs the nested list's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
                layoutParams.height =  ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.recyclerView.setLayoutParams(layoutParams);
            } else if (2 == model.count){
                RecyclerView.ItemDecoration currentDecoration = holder.recyclerView.getItemDecorationAt(0);
                if (currentDecoration == null) {
                    holder.recyclerView.addItemDecoration(new HalfEdgeSpacingDecoration());
                } else if(currentDecoration != null && (!(currentDecoration instanceof HalfEdgeSpacingDecoration))) {
                    holder.recyclerView.removeItemDecoration(currentDecoration);
                    holder.recyclerView.addItemDecoration(new HalfEdgeSpacingDecoration());
                }

                // This changes the shared models: every footer model in the list loses its tags
                // and recommendDesc on each bind with count 2.
                for (Object goodsModel : model.goods) {
                    if (goodsModel instanceof GoodsFooterModel) {
                        GoodsFooterModel footerModel = (GoodsFooterModel) goodsModel;
                        footerModel.tags = null;
                        footerModel.recommendDesc = null;
                    }
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
                Context context = holder.recyclerView.getContext();
                layoutParams.bottomMargin = UiUtils.dip2px(context, 3);
                // Worked example with a 1080 px screen, 10 dp at 30 px and 120 dp at 360 px:
                // cardHeight = 432, pictureHeight = (432 - 30) * 245 / 327 = 301, giving a list
                // height of 301 + 360 = 661 px.
                int cardHeight = (int) (CustomerSystemUtil.getScreenWidth(context) / 2.5f);
                int pictureHeight = (int) ((cardHeight - UiUtils.dip2px(context, 10)) * 245f / 327f);
                //图片的高度 + 布局其他高度
                layoutParams.height = pictureHeight + UiUtils.dip2px(context, 120);
                holder.recyclerView.setLayoutParams(layoutParams);
            } else {
                RecyclerView.ItemDecoration currentDecoration = holder.recyclerView.getItemDecorationAt(0);
                if (currentDecoration == null) {
                    holder.recyclerView.addItemDecoration(new GridSpacingDecoration());
                } else if(currentDecoration != null && (!(currentDecoration instanceof GridSpacingDecoration))) {
                    holder.recyclerView.removeItemDecoration(currentDecoration);
                    holder.recyclerView.addItemDecoration(new GridSpacingDecoration());
                }
                // The height is recomputed from the current goods on every bind, because text
                // wrapping and limits can differ between rows.
                int height = measureItemHeight(holder.itemView.getContext(), model.goods);
                ViewGroup.LayoutParams layoutParams = holder.recyclerView.getLayoutParams();
                layoutParams.height = height;
                holder.recyclerView.setLayoutParams(layoutParams);
            }
            // The listener is called before the list is refilled, so it gets the manager while it
            // still holds the previous contents.
            onDataLoaded(model.moduleId, holder.dataManager);
            // Clearing first means the new list replaces the old one instead of adding to it.
            holder.dataManager.clear();
            holder.dataManager.addAll(model.goods);
        }
    }

    /**
     * Works out a fixed list height as image height plus the tallest text block across all goods
     * plus fixed padding. An empty list gives only the image part plus 58 dp.
     */
    private int measureItemHeight(Context context, List<GoodsModel> goods) {
        int measureWidth = (int) ((CustomerSystemUtil.getScreenWidth(context) - UiUtils.dip2px(context, 10) *
                3) / 2.5f);
        // The image area uses a 26:35 height-to-width ratio. For example, with a width of 396 px,
        // the result is (int) (396 * 26 / 35) = 294 px.
        int measureHeight = (int) (measureWidth * 26f / 35f);

        int childHeight = 0;
        boolean hasLimit = false;
        // A throwaway card is inflated with no parent and resized the same way as real cards. Only
        // its text views are measured.
        View root = LayoutInflater.from(context).inflate(R.layout.item_feed_goods, null);
        GoodsItemBinder.GoodsItemViewHolder itemViewHolder = new GoodsItemBinder.GoodsItemViewHolder(root);
        adjustGoodsItemLayout(itemViewHolder);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(measureWidth, View.MeasureSpec.EXACTLY);
        // The width is exact and the height is unspecified, so each text wraps to the card width
        // and reports its full natural height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The label height for each entry is the name height, plus the sales line only when
        // saleByMonth is non-empty, plus the tip line only when there are tips. childHeight keeps
        // the largest label height over all entries.
        for (GoodsModel goodsModel : goods) {
            int labelHeight = 0;
            itemViewHolder.itemHolder.nameText.setText(goodsModel.goodsName);
            itemViewHolder.itemHolder.nameText.measure(widthSpec, heightSpec);
            labelHeight += itemViewHolder.itemHolder.nameText.getMeasuredHeight();
            if (!TextUtils.isEmpty(goodsModel.saleByMonth)) {
                itemViewHolder.itemHolder.saleNumText.measure(widthSpec, heightSpec);
                labelHeight += itemViewHolder.itemHolder.saleNumText.getMeasuredHeight();
            }
            if (goodsModel.tips != null && !goodsModel.tips.isEmpty()) {
                itemViewHolder.tipView.measure(widthSpec, heightSpec);
                labelHeight += itemViewHolder.tipView.getMeasuredHeight();
            }
            if (goodsModel.maxSale > 0) {
                hasLimit = true;
            }
            childHeight = Math.max(childHeight, labelHeight);
        }

        // If any entry has maxSale above 0, every model in the list is flagged, and the limitation
        // text height is added once to the shared height. Cards that line up this way get equal
        // heights.
        if (hasLimit) {
            for (GoodsModel goodsModel : goods) {
                goodsModel.flagged = true;
            }
            TextView textView = itemViewHolder.itemHolder.stateBar.getGoodsLimitationsTextView();
            textView.measure(widthSpec, heightSpec);
            childHeight += textView.getMeasuredHeight();
        }

        // Fixed extras of 28 + 10 + 5 + 15 = 58 dp are added, which is 174 px when 1 dp is 3 px.
        measureHeight += childHeight;
        measureHeight += UiUtils.dip2px(context, 28);
        measureHeight += UiUtils.dip2px(context, 10);
        measureHeight += UiUtils.dip2px(context, 5);
        measureHeight += UiUtils.dip2px(context, 15);
        return measureHeight;
    }

    @Override
    public Class<GenericGoodsModel> bindDataType() {
        return GenericGoodsModel.class;
    }

    /**
     * This is a non-static inner class, so its anonymous binders can reach the outer binder's
     * callbacks and its adjust methods.
     */
    protected class HorizontalGoodsViewHolder extends ItemViewHolder<GenericGoodsModel> {

        private HorizontalRecycleView recyclerView;
        private RecyclerAdapter adapter;
        private ChildDataListManager<GoodsModel> dataManager;

        /**
         * Constructor for ItemViewHolder
         *
         * @param itemView View （必须）
         */
        protected HorizontalGoodsViewHolder(View itemView) {
            super(itemView);
            recyclerView = (HorizontalRecycleView) itemView.findViewById(R.id.horizontal_goods_recycleView);
            recyclerView.setHasFixedSize(true);
            setupAdapter();
        }

        /**
         * The adapter reads from dataManager, so bindGoodsList only needs to clear and refill the
         * manager. The three binders registered below draw the goods, on-sale and header entries.
         */
        private void setupAdapter() {
            adapter = new RecyclerAdapter();
            dataManager = new ChildDataListManager<>(adapter);
            adapter.addDataManager(dataManager);
            recyclerView.setAdapter(adapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // This binder gets a null decorator and reports one column. Its bindGoodsItem runs the
            // normal bind and then adjustGoodsItemLayout, so the horizontal sizes replace the
            // compact ones on every bind.
            GoodsItemBinder goodsItemBinder = new GoodsItemBinder(null) {
                @Override
                public void bind(ItemViewHolder itemViewHolder, Object o) {
                    bindGoodsItem((GoodsItemViewHolder) itemViewHolder, (GoodsModel) o);
                }

                @Override
                public ScopeContext getScopeContext() {
                    return HorizontalGoodsBinder.this.getScopeContext();
                }

                @Override
                public void onModelSelected(GoodsItemRvModel goodsItemRvModel) {
                    HorizontalGoodsBinder.this.onModelSelected(goodsItemRvModel);
                }

                @Override
                public void onTrack(TrackerBaseModel trackerBaseModel) {
                    HorizontalGoodsBinder.this.onTrack(trackerBaseModel);
                }

                @Override
                public void onQuantityViewChanged(String goodsId, View result, Bundle bundle) {
                    HorizontalGoodsBinder.this.onQuantityViewChanged(goodsId, result, bundle);
                }

                @Override
                public void onQuantityChanged(String goodsId, Bundle bundle) {
                    HorizontalGoodsBinder.this.onQuantityChanged(goodsId, bundle);
                }

                @Override
                public void onSoldInfoClick(String tag, GoodsItemSoldInfoEntity soldInfoEntity) {
                    HorizontalGoodsBinder.this.onSoldInfoClick(tag, soldInfoEntity);
                }

                @Override
                public int getColumnCount() {
                    return 1;
                }

                @Override
                public void bindGoodsItem(GoodsItemViewHolder viewHolder, GoodsModel goods) {
                    super.bindGoodsItem(viewHolder, goods);
                    adjustGoodsItemLayout(viewHolder);
                }
            };
            adapter.registerBinder(goodsItemBinder);

            // This binder draws footer models. After each normal bind it sets the on-sale card
            // width.
            GoodsOnSaleBinder onSaleBinder = new GoodsOnSaleBinder(null) {
                @Override
                public void bind(ItemViewHolder itemViewHolder, Object o) {
                    bindGoodsItem((GoodsViewHolder) itemViewHolder, (GoodsFooterModel) o);
                }

                @Override
                public void onSoldInfoClick(String tag, GoodsItemSoldInfoEntity soldInfoEntity) {
                    HorizontalGoodsBinder.this.onSoldInfoClick(tag, soldInfoEntity);
                }

                @Override
                public void onQuantityViewChanged(String goodsId, View result, Bundle bundle) {
                    HorizontalGoodsBinder.this.onQuantityViewChanged(goodsId, result, bundle);
                }

                @Override
                public void onQuantityChanged(String goodsId, Bundle bundle) {
                    HorizontalGoodsBinder.this.onQuantityChanged(goodsId, bundle);
                }

                @Override
                public ScopeContext getScopeContext() {
                    return HorizontalGoodsBinder.this.getScopeContext();
                }

                @Override
                public void onModelSelected(GoodsItemRvModel goodsItemRvModel) {
                    HorizontalGoodsBinder.this.onModelSelected(goodsItemRvModel);
                }

                @Override
                public void onTrack(TrackerBaseModel trackerBaseModel) {
                    HorizontalGoodsBinder.this.onTrack(trackerBaseModel);
                }

                @Override
                public int getColumnCount() {
                    return 1;
                }

                @Override
                public void bindGoodsItem(GoodsViewHolder viewHolder, GoodsFooterModel goods) {
                    super.bindGoodsItem(viewHolder, goods);
                    adjustGoodsOnSaleLayout(viewHolder);
                }
            };
            adapter.registerBinder(onSaleBinder);

            // This binder draws header models. After each normal bind it resizes the header root
            // and its title and count text.
            GoodsHeaderBinder goodsHeaderBinder = new GoodsHeaderBinder(null) {
                @Override
                public void bind(ItemViewHolder itemViewHolder, Object o) {
                    bindGoodsHeader((GoodsHeaderViewHolder) itemViewHolder, (GoodsHeaderModel) o);
                }

                @Override
                public ScopeContext getScopeContext() {
                    return HorizontalGoodsBinder.this.getScopeContext();
                }

                @Override
                public void onModelSelected(GoodsItemRvModel goodsItemRvModel) {
                    HorizontalGoodsBinder.this.onModelSelected(goodsItemRvModel);
                }

                @Override
                public void onTrack(TrackerBaseModel trackerBaseModel) {
                    HorizontalGoodsBinder.this.onTrack(trackerBaseModel);
                }

                @Override
                public int getColumnCount() {
                    return 1;
                }

                @Override
                public void bindGoodsHeader(GoodsHeaderViewHolder viewHolder, GoodsHeaderModel goods) {
                    super.bindGoodsHeader(viewHolder, goods);
                    adjustGoodsRootLayout(viewHolder);
                }
            };
            adapter.registerBinder(goodsHeaderBinder);

            // The nested list is made non-focusable, so it does not take focus inside the outer
            // list.
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
    }

    /**
     * Every item gets a 10 dp left offset, and only the last item also gets 10 dp on the right.
     * For three items the offsets are (10, 0), (10, 0) and (10, 10) dp, left and right. The cast
     * needs the adapter to be a RecyclerAdapter.
     */
    public static class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerAdapter adapter = (RecyclerAdapter) parent.getAdapter();
            int position = parent.getChildAdapterPosition(view);
            int count = adapter.getItemCount();
            int low = UiUtils.dip2px(parent.getContext(), 10);
            outRect.set(low, 0, position == count - 1 ? UiUtils.dip2px(parent.getContext(), 10) : 0, 0);
        }
    }

    /**
     * Only the first item gets a 5 dp left offset, and only the last gets a 5 dp right offset;
     * items in between touch. With one item, both sides get 5 dp.
     */
    public static class HalfEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();
            int divider = UiUtils.dip2px(parent.getContext(), 5);
            outRect.set(position == 0 ? divider : 0, 0,
                    position == count - 1 ? divider : 0, 0);
        }
    }

    /**
     * Like the edge spacing, but the top offset is -10 dp, which pulls every item up by 10 dp
     * inside the list.
     */
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = parent.getAdapter().getItemCount();

            int divider = UiUtils.dip2px(parent.getContext(), 10);
            int bottom = UiUtils.dip2px(parent.getContext(), -10);
            outRect.set(divider, bottom, position == count - 1 ? divider : 0, 0);
        }
    }
}
