/*
 * Renders one goods card by letting a GoodsBinder delegate inflate and fill the shared goods
 * fields, then adding a tag label and a tip line on top. The delegate is an anonymous GoodsBinder
 * whose callbacks for scope, selection, tracking, quantity and sold-info clicks all call back into
 * this binder's own methods. Subclasses supply those callbacks. The nested GoodsItemViewHolder
 * keeps its item inside a wrapped GoodsViewHolder and passes clicks and move or drag queries to
 * it.
 */
package com.didi.soda.home.binder.goods;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.binder.GoodsBinder;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.rpc.entity.GoodsItemSoldInfoEntity;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.home.binder.model.GoodsModel;

/**
 * Binds a single goods card, delegating the common goods view to {@link GoodsBinder}.
 */
public abstract class GoodsItemBinder extends ItemBinder implements ScopeContextProvider, ModelCallback,
        TrackCallback, GoodsQuantityListener, SoldInfoClickListener {
    /**
     * Column count reported both by this binder and by its delegate, so the two stay in step.
     */
    public static final int COLUMN_COUNT = 3;

    /**
     * Created once in the constructor and never replaced; it does the shared goods binding and
     * sends every callback it gets back to this binder.
     */
    private GoodsBinder delegate;

    /**
     * The adapter must route only GoodsModel items with GoodsItemViewHolder holders here, or the
     * casts throw ClassCastException.
     */
    @Override
    public void bind(ItemViewHolder itemViewHolder, Object o) {
        bindGoodsItem((GoodsItemViewHolder) itemViewHolder, (GoodsModel) o);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        return createHolder(inflater, viewGroup);
    }

    /**
     * The decorator goes to both this binder and the delegate, so both use the same spacing.
     */
    public GoodsItemBinder(ItemDecorator itemDecorator) {
        super(itemDecorator);
        delegate = new GoodsBinder(itemDecorator) {
            // Goods action events raised by the delegate end here and are not passed on.
            @Override
            public void onGoodsAction(String goodsId, Expandable goods) {

            }

            @Override
            public ScopeContext getScopeContext() {
                return GoodsItemBinder.this.getScopeContext();
            }

            @Override
            public void onModelSelected(GoodsItemRvModel goodsItemRvModel) {
                GoodsItemBinder.this.onModelSelected(goodsItemRvModel);
            }

            @Override
            public void onTrack(TrackerBaseModel trackerBaseModel) {
                GoodsItemBinder.this.onTrack(trackerBaseModel);
            }

            @Override
            public void onQuantityViewChanged(String goodsId, View result, Bundle bundle) {
                GoodsItemBinder.this.onQuantityViewChanged(goodsId, result, bundle);
            }

            @Override
            public void onQuantityChanged(String goodsId, Bundle bundle) {
                GoodsItemBinder.this.onQuantityChanged(goodsId, bundle);
            }

            @Override
            public void onSoldInfoClick(String tag, GoodsItemSoldInfoEntity soldInfoEntity) {
                GoodsItemBinder.this.onSoldInfoClick(tag, soldInfoEntity);
            }

            @Override
            public int getColumnCount() {
                return GoodsItemBinder.COLUMN_COUNT;
            }
        };
    }

    /**
     * The list is handed only to the delegate; nothing else in this class keeps it.
     */
    public void setupRecyclerView(SodaRecyclerView recyclerView) {
        delegate.setRecyclerView(recyclerView);
    }

    @Override
    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    /**
     * The delegate gets the inflater and parent first. The holder that is returned inflates
     * item_feed_goods itself, and its constructor wraps that same view in a GoodsViewHolder.
     */
    public GoodsItemViewHolder createHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        delegate.createViewHolder(inflater, viewGroup);
        return new GoodsItemViewHolder(inflater.inflate(R.layout.item_feed_goods, viewGroup, false));
    }

    /**
     * The delegate binds the shared fields first, so the visibility changes after it win. For
     * example, deliveryTimeText is hidden on every card even if the delegate showed it. The model
     * is passed to onTrack at the end of each bind, so a recycled row reports again each time it
     * is rebound.
     */
    public void bindGoodsItem(GoodsItemViewHolder holder, GoodsModel goods) {
        delegate.bindView(holder.itemHolder, goods);
        holder.itemHolder.deliveryTimeText.setVisibility(View.GONE);

        // The tag is changed only when the model is visible; otherwise it keeps whatever state the
        // recycled view had. deliveryTimeDesc wins over activityContent: with both non-empty, the
        // delivery text and the promotion background are shown.
        if (goods.visible) {
            if (!TextUtils.isEmpty(goods.deliveryTimeDesc)) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(goods.deliveryTimeDesc);
                holder.tagView.setBackgroundResource(R.drawable.common_bg_goods_promotion);
            } else if (!TextUtils.isEmpty(goods.activityContent)) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(goods.activityContent);
                holder.tagView.setBackgroundResource(R.drawable.common_bg_goods_eta);
            } else {
                holder.tagView.setBackgroundDrawable(null);
                holder.tagView.setVisibility(View.GONE);
            }
        }

        // Only the first tip is shown. A null or empty list hides the view.
        if (goods.tips != null && !goods.tips.isEmpty()) {
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(goods.tips.get(0));
        } else {
            holder.tipView.setVisibility(View.GONE);
        }

        onTrack(goods);
    }

    @Override
    public Class<GoodsModel> bindDataType() {
        return GoodsModel.class;
    }

    /**
     * Holds no item of its own: getItem and setItem go through itemHolder, and clicks, long clicks
     * and every move or drag query are answered by it.
     */
    public static class GoodsItemViewHolder extends ItemViewHolder<GoodsModel> {

        public TextView tagView;
        public TextView tipView;
        public GoodsBinder.GoodsViewHolder itemHolder;

        @Override
        public GoodsModel getItem() {
            return getGoods();
        }

        @Override
        public void setItem(GoodsModel goods) {
            setGoods(goods);
        }

        /**
         * Constructor for ItemViewHolder
         *
         * @param itemView View （必须）
         */
        public GoodsItemViewHolder(View itemView) {
            // The wrapped GoodsViewHolder is built over the same itemView, so it and tagView and
            // tipView all refer to one inflated layout.
            super(itemView);
            itemHolder = new GoodsBinder.GoodsViewHolder(itemView);
            tagView = (TextView) itemView.findViewById(R.id.iv_food_tag);
            tipView = (TextView) itemView.findViewById(R.id.txt_tip);

            // adjust text sizes and the state bar of the compact card
            int nameTextSizeDp = itemHolder.nameText.getContext().getResources().
                    getDimensionPixelSize(R.dimen.customer_text_size_24px);
            // The size is set in raw pixels, because getDimensionPixelSize has already converted
            // the dimension.
            itemHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSizeDp);

            int saleNumTextSizeDp = itemHolder.saleNumText.getContext().getResources().
                    getDimensionPixelSize(R.dimen.customer_text_size_22px);
            itemHolder.saleNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, saleNumTextSizeDp);

            GoodsStateBar stateBar = itemHolder.stateBar;
            // The cast needs the state bar's parent to be a ConstraintLayout. Setting the right
            // margin to 0 lets the bar reach the card edge.
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) stateBar.getLayoutParams();
            layoutParams.rightMargin = 0;
            stateBar.setLayoutParams(layoutParams);

            // These are compact button and price sizes. HorizontalGoodsBinder sets larger values
            // again after each bind for its horizontal cards.
            int addButtonSize = stateBar.getContext().getResources().
                    getDimensionPixelSize(R.dimen.customer_54px);
            stateBar.setButtonSize(addButtonSize);

            int priceTextSize = stateBar.getContext().getResources().
                    getDimensionPixelSize(R.dimen.customer_text_size_28px);
            int orgPriceTextSize = stateBar.getContext().getResources().
                    getDimensionPixelSize(R.dimen.customer_text_size_24px);
            stateBar.setPriceSize(priceTextSize, orgPriceTextSize);
        }

        @Override
        public void onClick(View v) {
            itemHolder.onClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            return itemHolder.onLongClick(v);
        }

        /**
         * The item comes from itemHolder as a generic type and is cast here, so only GoodsModel
         * items may be set.
         */
        public GoodsModel getGoods() {
            return (GoodsModel) itemHolder.getItem();
        }

        public void setGoods(GoodsModel goods) {
            itemHolder.setItem(goods);
        }

        /**
         * Only calls the superclass; the type parameter lets callers skip the cast.
         */
        @Override
        public <V extends View> V findViewById(int id) {
            return super.findViewById(id);
        }

        @Override
        public boolean isMovable() {
            return itemHolder.isMovable();
        }

        @Override
        public int getMoveDirections() {
            return itemHolder.getMoveDirections();
        }

        @Override
        public int getDragDirections() {
            return itemHolder.getDragDirections();
        }

        @Override
        public void onMove(int fromPosition, float moveX, int toPosition, float moveY) {
            itemHolder.onMove(fromPosition, moveX, toPosition, moveY);
        }

        @Override
        public void onMoveFinished() {
            itemHolder.onMoveFinished();
        }

        @Override
        public int getMaxMoveX() {
            return itemHolder.getMaxMoveX();
        }

        @Override
        public int getMaxMoveY() {
            return itemHolder.getMaxMoveY();
        }
    }
}
