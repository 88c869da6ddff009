/*
 * Binds history order rows in a list. create inflates item_order_list and keeps the container's
 * Context, and bind fills the logo and status tip, the order text fields and the click handlers
 * for each item. Subclasses supply the scope used for image loading, and they receive row clicks
 * and delete requests by order id through the three abstract methods. Finished and unfinished
 * orders differ in status colour, arrow icon and whether a long press asks for deletion.
 */
package com.didi.order.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.order.binder.model.HistoryOrderListItemRvModel;
import com.didi.soda.cart.component.view.TipView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.util.ResourceUtil;

public abstract class HistoryOrderListItemBinder extends ItemBinder<HistoryOrderListItemRvModel, HistoryOrderListItemBinder.ViewHolder> {

    /**
     * Set in create and used by bind for colours, so create must run before any bind.
     */
    private Context context;

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup container) {
        context = container.getContext();
        return new ViewHolder(inflater.inflate(R.layout.item_order_list, container, false));
    }

    @Override
    public void bind(final ViewHolder viewHolder, final HistoryOrderListItemRvModel item) {
        bindBusinessLogo(viewHolder, item);
        bindOrderDetails(viewHolder, item);
        bindItemActions(viewHolder, item.isFinished(), item.mOrderId);
    }

    private void bindBusinessLogo(ViewHolder viewHolder, HistoryOrderListItemRvModel item) {
        if (item != null) {
            // The default square logo is shown both while the image loads and if it fails.
            ImageLoader.load(provideScopeContext(), item.mBusinessIconUrl)
                    .placeholder(R.drawable.common_logo_square_default)
                    .error(R.drawable.common_logo_square_default).into(viewHolder.logoView);
            viewHolder.statusTip.setCenterTip(item.mOrderStatusDesc);
            // Finished orders get customer_color_66 text and the pressed arrow; all other orders
            // get customer_color_FF7A45 and the orange arrow.
            if (item.isFinished()) {
                viewHolder.statusTip.setCenterTipTextColor(context.getResources().getColor(R.color.customer_color_66));
                viewHolder.statusTip.setRightTipDrawableId(R.drawable.common_icon_right_pressed);
            } else {
                viewHolder.statusTip.setCenterTipTextColor(context.getResources().getColor(R.color.customer_color_FF7A45));
                viewHolder.statusTip.setRightTipDrawableId(R.drawable.common_icon_right_orange);
            }
        }
    }

    private void bindOrderDetails(ViewHolder viewHolder, HistoryOrderListItemRvModel item) {
        viewHolder.nameView.setText(item.mBusinessName);
        viewHolder.deliveryTimeView.setText(item.mOrderDeliveryTime);
        viewHolder.goodsDescView.setText(item.mOrderGoodsDesc);
        viewHolder.priceView.setText(PriceFormatter.format(item.mOrderPrice));
        // The count line shows only for more than one item, e.g. 3 is formatted into
        // customer_order_list_goods_num; 1 or 0 hides it with GONE so it takes no space.
        if (item.mOrderGoodsNum > 1) {
            viewHolder.goodsNumView.setVisibility(View.VISIBLE);
            viewHolder.goodsNumView.setText(String.format(ResourceUtil.getString(R.string.customer_order_list_goods_num), item.mOrderGoodsNum));
        } else {
            viewHolder.goodsNumView.setVisibility(View.GONE);
        }
    }

    private void bindItemActions(ViewHolder viewHolder, boolean isFinished, final String orderId) {
        // Rows are recycled, so an unfinished order must clear the listener. Otherwise a holder
        // last bound to a finished order would keep its delete action.
        if (isFinished) {
            viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemDeleteListener(orderId);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        } else {
            viewHolder.itemView.setOnLongClickListener(null);
        }
        // Set again on every bind so the listener captures this item's order id.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(orderId);
            }
        });
    }

    /**
     * Subclass hooks: a click on any row, a long press on a finished row, and the ScopeContext
     * used for image loading.
     */
    public abstract void onItemClickListener(String orderId);
    public abstract void onItemDeleteListener(String orderId);
    public abstract ScopeContext provideScopeContext();

    @Override
    public Class<HistoryOrderListItemRvModel> bindDataType() {
        return HistoryOrderListItemRvModel.class;
    }

    /**
     * Looks up all seven child views once per inflated row. The fields are private, but the
     * enclosing binder can still read them.
     */
    public static class ViewHolder extends ItemViewHolder<HistoryOrderListItemRvModel> {
        private ImageView logoView;
        private TextView nameView;
        private TextView deliveryTimeView;
        private TipView statusTip;
        private TextView goodsDescView;
        private TextView goodsNumView;
        private TextView priceView;

        public ViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.iv_business_logo);
            nameView = (TextView) view.findViewById(R.id.tv_business_name);
            deliveryTimeView = (TextView) view.findViewById(R.id.tv_order_delivery_time);
            statusTip = (TipView) view.findViewById(R.id.tip_order_status);
            goodsDescView = (TextView) view.findViewById(R.id.tv_order_goods_desc);
            goodsNumView = (TextView) view.findViewById(R.id.tv_order_goods_num);
            priceView = (TextView) view.findViewById(R.id.tv_order_price);
        }

    }
}
