/*
 * Binds GoodsItemRvModel items into a two-column grid of goods cards. The cards show the name,
 * shop or short description, delivery time, monthly sales, image, sold-out cover and a
 * GoodsStateBar for price and quantity. Before the limit marker is drawn, adjustLimitFlags looks
 * at the neighbouring adapter items so that all cards in a row agree on whether they show it.
 * Abstract hooks from the implemented interfaces receive image clicks, tracking, quantity changes,
 * sold-info clicks and a final onGoodsAction call. setRecyclerView should be called before
 * binding, or the row check is skipped.
 */
package com.didi.soda.customer.component.feed.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.customer.widget.goodsbar.Expandable;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;

public abstract class GoodsBinder extends ItemBinder implements ScopeContextProvider,
        ModelCallback, TrackCallback, GoodsQuantityListener, SoldInfoClickListener {

    /**
     * Needed only by adjustLimitFlags to reach the inner adapter. While it is null, the flagged
     * values stay as they arrived on the models.
     */
    private SodaRecyclerView recyclerView;

    public GoodsBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public void setRecyclerView(SodaRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @SuppressWarnings("all")
    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindView((GoodsViewHolder) holder, (GoodsItemRvModel) data);
    }

    /**
     * Two items per row; adjustLimitFlags uses this to group adapter positions into rows.
     */
    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Class<GoodsItemRvModel> bindDataType() {
        return GoodsItemRvModel.class;
    }

    public GoodsViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new GoodsViewHolder(inflater.inflate(R.layout.item_feed_goods, parent, false));
    }

    @SuppressWarnings("all")
    public void bindView(final GoodsViewHolder holder, final GoodsItemRvModel model) {
        fillGoodsInfo(holder, model);
        // Runs after fillGoodsInfo so the subclass receives a state bar already filled for this
        // goods item, passed in as an Expandable.
        onGoodsAction(model.goodsId, holder.stateBar);
    }

    private void fillGoodsInfo(final GoodsViewHolder holder, final GoodsItemRvModel model) {
        holder.nameText.setText(model.goodsName);

        // Position 2 shows shortDesc when present and hides the divider and delivery time with
        // INVISIBLE. Positions 1 and 3 show the shop name. Any other value only sets the business
        // name to GONE and leaves the divider and delivery views as they are.
        if (model.position == 2) {
            if (TextUtils.isEmpty(model.shortDesc)) {
                holder.businessNameText.setVisibility(View.GONE);
            } else {
                holder.businessNameText.setVisibility(View.VISIBLE);
                holder.businessNameText.setText(model.shortDesc);
            }

            holder.divider.setVisibility(View.INVISIBLE);
            holder.deliveryTimeText.setVisibility(View.INVISIBLE);
        } else if (model.position == 1
                || model.position == 3) {
            holder.businessNameText.setVisibility(View.VISIBLE);
            holder.businessNameText.setText(model.shopName);

            // Delivery time appears only when it is positive; zero or a negative value hides it
            // together with its divider.
            if (model.deliveryTime > 0) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.deliveryTimeText.setVisibility(View.VISIBLE);
                holder.deliveryTimeText.setText(StatusTextUtil.
                        formatDeliveryTime(holder.itemView.getContext(), model.deliveryTime));
            } else {
                holder.divider.setVisibility(View.INVISIBLE);
                holder.deliveryTimeText.setVisibility(View.INVISIBLE);
            }

        } else {
            holder.businessNameText.setVisibility(View.GONE);
        }

        // Monthly sales are formatted through StatusTextUtil only when the string is non-empty;
        // otherwise the row is GONE.
        if (!TextUtils.isEmpty(model.saleByMonth)) {
            holder.saleNumText.setVisibility(View.VISIBLE);
            String str = StatusTextUtil.
                    formatSaleByMonth(holder.itemView.getContext(), model.saleByMonth);
            holder.saleNumText.setText(str);
        } else {
            holder.saleNumText.setVisibility(View.GONE);
        }

        holder.stateBar.setPrice(model.originalPrice, model.price, model.multiSku);
        /*
            调整flagged属性的值
            同一行中有限购商品时, 整行标记为flagged=true
         */
        adjustLimitFlags(model);

        // Must run after adjustLimitFlags, because the flagged value read just below may have been
        // set by that call.
        holder.stateBar.setQuantity(model.maxSale);

        // Flagged items with maxSale > 0 show the limit view. Flagged items with maxSale 0 keep it
        // INVISIBLE to reserve the space used by a limited neighbour in the same row. Unflagged
        // items remove it with GONE.
        if (model.flagged) {
            if (model.maxSale > 0) {
                holder.stateBar.setLimitViewVisibility(View.VISIBLE);
            } else {
                holder.stateBar.setLimitViewVisibility(View.INVISIBLE);
            }
        } else {
            holder.stateBar.setLimitViewVisibility(View.GONE);
        }

        // Loads the head image in the scope context, with the default goods icon as both
        // placeholder and error image.
        ImageLoader.load(getScopeContext(), model.headImg).
                placeholder(R.drawable.common_icon_goods_default).
                error(R.drawable.common_icon_goods_default)
                .into(holder.foodImage);
        holder.foodImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModelSelected(model);
            }
        });

        // Both branches set the cover and the name colour, because holders are recycled between
        // sold-out and available goods.
        if (GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT == model.getModel().state) {
            holder.soldOutCover.setVisibility(View.VISIBLE);
            Context context = holder.nameText.getContext();
            holder.nameText.setTextColor(context.getResources().getColor(R.color.customer_color_999999));
            holder.stateBar.setPriceMaxWidth(context.getResources().getColor(R.color.customer_color_999999));

        } else {
            holder.soldOutCover.setVisibility(View.GONE);
            Context context = holder.nameText.getContext();
            holder.nameText.setTextColor(context.getResources().getColor(R.color.customer_color_323233));
            holder.stateBar.setPriceMaxWidth(context.getResources().getColor(R.color.customer_color_33));
        }

        // The binder passes itself as both the quantity listener and the sold-info listener, so
        // state-bar events return to this class's abstract interface methods.
        holder.stateBar.updateState(model.getModel())
                .setGoodsId(model.goodsId)
                .setSoldInfo(model.soldInfo)
                .setQuantityListener(this, this);

        // Extras are written and handed to the state bar before onTrack is called for this model.
        applyTrackParams(holder, model);
        onTrack(model);
    }

    private void adjustLimitFlags(GoodsItemRvModel model) {
        // Without a recycler view there is no adapter to inspect, so the model's flagged value is
        // left unchanged.
        if (null == recyclerView) {
            return;
        }

        RecyclerAdapter adapter = recyclerView.getWrapperAdapter().getInnerAdapter();
        // A negative position means the model is not in the adapter, so no row can be worked out.
        int position = adapter.getItemPositionForItem(model);
        if (position < 0) {
            return;
        }

        /*
          Step1.计算当前模块数据的开始位置
          寻找左上角的元素
         */
        int start = position;
        // Walks backward while items are goods. Example: a header at 3 and goods at 4..9; from
        // position 7 the loop checks 7, 6, 5, 4, then stops at 3 and sets start to 4, the first
        // goods item of the block.
        while (start >= 0) {
            if (adapter.getItem(start) instanceof GoodsItemRvModel) {
                --start;
                continue;
            }
            ++start;
            break;
        }
        // If every item from 0 up is goods, the loop ends at -1, so start is clamped to the first
        // index.
        if (start < 0) {
            start = 0;
        }

        /*
          Step2.如果当前的position是需要重置限购属性的index
          则重置2个展示的item
          另一个元素索引=position+COLUMN_COUNT
         */
        if ((position - start) % getColumnCount() != 0) {
            // Only the first item of a row does the check. From the example, position 7 gives
            // (7-4)%2 = 1 and returns, while 6 gives 0 and goes on. The second item reads whatever
            // flagged value its row's first item left on it.
            return;
        }

        /*
          Step3.判断当前行有没有限购商品,如果有则标记为true
          如果没有则不更新
         */
        boolean flag = false;
        // The row ends after the column count, clamped to the item count. Position 6 gives end 8,
        // so items 6 and 7 are checked; a final single item gets an end just past it.
        int end = position + getColumnCount();
        if (end > adapter.getItemCount()) {
            end = adapter.getItemCount();
        }
        for (int i = position; i < end; i++) {
            Object obj = adapter.getItem(i);
            if (!(obj instanceof GoodsItemRvModel)) {
                break;
            }

            GoodsItemRvModel tmp = (GoodsItemRvModel) obj;
            // One goods item with maxSale > 0 is enough to mark the whole row.
            if (tmp.maxSale > 0) {
                flag = true;
                break;
            }
        }

        /*
          Step4.更新此行元素的限购状态
         */
        if (flag) {
            // Sets flagged to true on every goods item in the row, skipping other item types.
            // Nothing here ever resets flagged to false.
            for (int i = position; i < end; i++) {
                Object obj = adapter.getItem(i);
                if (!(obj instanceof GoodsItemRvModel)) {
                    continue;
                }

                GoodsItemRvModel tmp = (GoodsItemRvModel) obj;
                tmp.flagged = true;
            }
        }
    }

    private void applyTrackParams(GoodsViewHolder holder, GoodsItemRvModel model) {
        // put tracker params to extras
        model.extras2.putString("MODULE_ID", model.moduleId);
        // Writes the module id, guide id, index in module, module index and business mode into the
        // model's own extras2, replacing earlier values under those keys, then hands it to the
        // state bar.
        model.extras2.putString("MODULE_GUIDE_ID", model.moduleGuideId);
        model.extras2.putInt("INDEX_IN_MODULE", model.indexInModule);
        model.extras2.putInt("MODULE_INDEX", model.moduleIndex);
        // put business mode to params
        model.extras2.putInt("BUSINESS_MODE", model.businessMode);
        // apply extras
        holder.stateBar.setExtra(model.extras2);
    }

    /**
     * Called at the end of every bind with the goods id and the filled state bar.
     */
    public abstract void onGoodsAction(String goodsId, Expandable expandable);

    /**
     * Public so subclasses and callers can reach the card's views directly after bindView.
     */
    public static class GoodsViewHolder extends ItemViewHolder<GoodsItemRvModel> {
        public ImageView foodImage;
        public TextView nameText;
        public TextView businessNameText;
        public GoodsStateBar stateBar;
        public TextView saleNumText;
        public View divider;
        public TextView deliveryTimeText;
        public ImageView soldOutCover;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            foodImage = (ImageView) findViewById(R.id.iv_food_image);
            nameText = (TextView) findViewById(R.id.txt_food_name);
            businessNameText = (TextView) findViewById(R.id.txt_business_name);
            stateBar = (GoodsStateBar) findViewById(R.id.goods_state_bar);
            saleNumText = (TextView) findViewById(R.id.txt_saleNum);
            divider = findViewById(R.id.line);
            deliveryTimeText = (TextView) findViewById(R.id.tv_delivery_time);
            soldOutCover = (ImageView) findViewById(R.id.sold_out_cover_image);
        }
    }
}
