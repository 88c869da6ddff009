/*
 * Abstract list binder for type-4 address rows, which show a plain or saved address and report a
 * click through onFeedChanged, left to a subclass. The framework selects it through
 * extraCanBindCondition, inflates rows with create and fills them with bind. Both paths cast to
 * this binder's holder and to DeliveryAddressRvModel.
 */
package com.didi.soda.address.binder;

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
 * 简单地址条目
 */
public abstract class SimpleAddressBinder extends ItemBinder implements FeedListener {

    @Override
    public void bind(ItemViewHolder holder, Object item) {
        // The holder cast is valid only for holders built by create below.
        bindSimple((SimpleAddressViewHolder) holder, (DeliveryAddressRvModel) item);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    /**
     * 是否可以绑定该 item
     * @param item 带绑定的 item
     * @return true: 可以进行绑定, false:则不进行绑定
     */
    @Override
    public boolean extraCanBindCondition(final Object item) {
        return isSimpleItem((DeliveryAddressRvModel) item);
    }

    public SimpleAddressBinder(ItemDecorator decorator) {
        super(decorator);
    }

    public SimpleAddressViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SimpleAddressViewHolder(inflater.inflate(R.layout.item_address_simply, parent, false));
    }

    public void bindSimple(final SimpleAddressViewHolder holder, final DeliveryAddressRvModel model) {

        // Saved addresses get the watch icon and a name made by joining poiName and houseName with
        // no separator. For example, "Tower A" and "Room 3" give "Tower ARoom 3". Unsaved rows
        // show poiName alone with the large gray icon.
        holder.icon.setImageResource(model.saved ? R.drawable.common_icon_watch : R.drawable.common_icon_location_gray_large);

        if (model.saved) {
            holder.addressName.setText(model.poiName + model.houseName);
        } else {
            holder.addressName.setText(model.poiName);
        }

        // A new listener is set on every bind, so a reused row always reports the model it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFeedChanged(model);
            }
        });
    }

    @Override
    public Class<DeliveryAddressRvModel> bindDataType() {
        return DeliveryAddressRvModel.class;
    }

    /**
     * 判断当前item 是否为 简单地址
     * @param item 带绑定的 item
     * @return true ：简单地址
     */
    public boolean isSimpleItem(DeliveryAddressRvModel item) {
        // Type 4 marks a simple address row, and type-1 rows go to LocationPoiBinder instead.
        return item.type == 4;
    }

    static class SimpleAddressViewHolder extends ItemViewHolder<DeliveryAddressRvModel> {

        /**
         * These are looked up once per holder after the super constructor runs; this row layout
         * has no reset-location view.
         */
        ImageView icon = findViewById(R.id.iv_location);
        TextView addressName = findViewById(R.id.tv_address_name);

        public SimpleAddressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
