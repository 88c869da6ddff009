/*
 * Inflates and fills a delivery-info card in a recycler list from a DeliveryAddressModel, showing
 * the address, the user phone placed into a format string, and a delivery-type label. create
 * inflates the layout and keeps the parent's Context. bind later uses that Context to read string
 * resources, so create must have run on this binder before bind.
 */
package com.didi.soda.order.binder.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.order.binder.model.DeliveryAddressModel;

/**
 * Description 配送信息卡片
 */

public class DeliveryInfoBinder extends ItemBinder {
    /**
     * Set in inflateHolder from the parent view. It stays null until a holder has been created,
     * and bindData and bindDeliveryType both depend on it.
     */
    private Context context = null;
    @Override
    public void bind(ItemViewHolder holder, Object model) {
        this.bindData((DeliveryInfoHolder) holder, (DeliveryAddressModel) model);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return this.inflateHolder(inflater, parent);
    }

    public DeliveryInfoHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new DeliveryInfoHolder(inflater.inflate(R.layout.item_order_delivery_info, parent, false));
    }

    public void bindData(DeliveryInfoHolder holder, DeliveryAddressModel model) {
        holder.deliveryAddress.setText(model.deliveryAddress);
        String param = this.context.getResources().getString(R.string.customer_order_user_info_format);
        // userPhone is the only argument passed to the resource pattern.
        String userInfoTxt = String.format(param, model.userPhone);
        holder.userInfo.setText(userInfoTxt);
        bindDeliveryType(holder,model);
    }

    private void bindDeliveryType(DeliveryInfoHolder holder, DeliveryAddressModel model) {
        // Only a deliveryType of 2 shows the business-delivery label. Every other value, including
        // 0, shows the customer_delivery_type_didi label.
        if(model.deliveryType == 2){
            holder.deliveryType.setText(context.getResources().getString(R.string.customer_delivery_type_business));
        }else {
            holder.deliveryType.setText(context.getResources().getString(R.string.customer_delivery_type_didi));
        }
    }

    @Override
    public Class<DeliveryAddressModel> bindDataType() {
        return DeliveryAddressModel.class;
    }

    /**
     * Looks up the card's text views by id once, when the item view is inflated, so each bind only
     * sets text.
     */
    static class DeliveryInfoHolder extends ItemViewHolder<DeliveryAddressModel> {
        TextView deliveryInfoLabel;
        TextView deliveryAddress;
        TextView userInfo;
        TextView deliveryType;

        public DeliveryInfoHolder(View itemView) {
            super(itemView);
            deliveryInfoLabel = (TextView) itemView.findViewById(R.id.tv_delivery_info_label);
            deliveryAddress = (TextView) itemView.findViewById(R.id.tv_delivery_address);
            userInfo = (TextView) itemView.findViewById(R.id.tv_user_info);
            deliveryType = (TextView) itemView.findViewById(R.id.tv_delivery_type);
        }
    }
}
