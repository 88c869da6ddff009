/*
 * Abstract list binder for address rows of type 1, which show the current position or a location
 * error. The list framework picks this binder through extraCanBindCondition, inflates rows with
 * create and fills them with bind. Both paths cast, so items must be DeliveryAddressRvModel.
 * Clicks go to FeedListener callbacks that a subclass implements: onFeedRefresh to retry locating,
 * and onFeedChanged to choose the shown address.
 */
package com.didi.soda.address.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.address.component.feed.listener.FeedListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.DeliveryAddressRvModel;

/**
 * Des: 画poi 点信息
 */
public abstract class LocationPoiBinder extends ItemBinder implements FeedListener {

    @Override
    public void bind(ItemViewHolder holder, Object item) {
        // The casts assume the holder came from create and the item has the type declared by
        // bindDataType.
        bindPoi((LocationPoiViewHolder) holder, (DeliveryAddressRvModel) item);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    @Override
    public boolean extraCanBindCondition(final Object item) {
        return isPoiItem((DeliveryAddressRvModel) item);
    }

    public LocationPoiBinder(ItemDecorator decorator) {
        super(decorator);
    }

    public LocationPoiViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        return new LocationPoiViewHolder(
                inflater.inflate(R.layout.item_address_location_poi, parent, false));
    }

    public void bindPoi(final LocationPoiViewHolder holder, final DeliveryAddressRvModel item) {
        // The red icon marks the current location and gray marks any other; it is set before the
        // branch so both cases share it.
        holder.icon.setImageResource(
                item.currentLocation ? R.drawable.common_icon_location_red : R.drawable.common_icon_location_gray);

        // 如果定位异常
        if (item.locationError) {
            // Holders are reused, so this branch shows the reset hint and the else branch must
            // hide it again; each branch also sets its own click listener.
            holder.resetLocation.setVisibility(View.VISIBLE);
            final Context context = holder.icon.getContext();
            holder.addressName.setText(context.getResources().getText(R.string.customer_search_address_location_error));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading text and hidden hint are set at once; this handler never
                    // restores the error text, which changes only when the row is bound again.
                    holder.addressName.setText(context.getResources().getString(R.string.customer_search_location_loading));
                    //重新定位
                    onFeedRefresh();
                    holder.resetLocation.setVisibility(View.GONE);
                }
            });
        } else {
            //无异常 就是正常的poi信息
            holder.resetLocation.setVisibility(View.GONE);
            holder.addressName.setText(item.poiName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound model is handed to the subclass as the chosen address.
                    onFeedChanged(item);
                }
            });
        }
    }

    @Override
    public Class<DeliveryAddressRvModel> bindDataType() {
        return DeliveryAddressRvModel.class;
    }

    /**
     * 判断当前itme是否为 poi 点信息
     *
     * @param item 带绑定的 item
     * @return true: 是poi item
     */
    public boolean isPoiItem(DeliveryAddressRvModel item) {
        // Type 1 marks a location row, while SimpleAddressBinder claims type 4.
        return item.type == 1;
    }

    static class LocationPoiViewHolder extends ItemViewHolder<DeliveryAddressRvModel> {

        /**
         * Field initializers run after super(itemView) returns, so each view is looked up once per
         * holder.
         */
        ImageView icon = findViewById(R.id.iv_location);
        TextView addressName = findViewById(R.id.tv_address_name);
        TextView resetLocation = findViewById(R.id.tv_reset_location);

        public LocationPoiViewHolder(View itemView) {
            super(itemView);
        }
    }
}
