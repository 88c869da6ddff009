/*
 * Inflates and fills an order-info card from an OrderInfoModel, showing the order id, creation
 * time and remark exactly as given, with no formatting. create builds the holder and caches its
 * views. bind casts the generic holder and model and copies the three strings in.
 */
package com.didi.soda.order.binder.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.order.binder.model.OrderInfoModel;

/**
 * Description 订单额外信息
 */

public class ExtraInfoBinder extends ItemBinder {
    @Override
    public void bind(ItemViewHolder holder, Object model) {
        // The casts depend on the framework pairing this binder with OrderInfoModel, as declared
        // in bindDataType, and with holders made by create.
        this.bindData((OrderExtraInfoHolder) holder, (OrderInfoModel) model);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return this.inflateHolder(inflater, parent);
    }

    public OrderExtraInfoHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so that the list adds the view itself; the parent
        // supplies only the layout parameters.
        return new OrderExtraInfoHolder(inflater.inflate(R.layout.item_order_extra_info, parent, false));
    }

    public void bindData(OrderExtraInfoHolder holder, OrderInfoModel model) {
        holder.orderNumber.setText(model.orderId);
        holder.createTime.setText(model.createTime);
        holder.extraInfo.setText(model.remark);
    }

    @Override
    public Class<OrderInfoModel> bindDataType() {
        return OrderInfoModel.class;
    }

    /**
     * Holds the text views found by id so bindData only sets text. bindData leaves the label
     * view's text as the layout defines it.
     */
    static class OrderExtraInfoHolder extends ItemViewHolder<OrderInfoModel> {
        TextView infoLabel;
        TextView orderNumber;
        TextView createTime;
        TextView extraInfo;

        public OrderExtraInfoHolder(View itemView) {
            super(itemView);
            infoLabel = (TextView) itemView.findViewById(R.id.tv_order_simple_info_label);
            orderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            createTime = (TextView) itemView.findViewById(R.id.tv_order_create_time);
            extraInfo = (TextView) itemView.findViewById(R.id.tv_order_extra_info);
        }
    }
}
