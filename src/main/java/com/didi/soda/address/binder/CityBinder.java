/*
 * Shows each city as a single-text row. create inflates item_city_feed into a CityHolder holding
 * the name view. bind sets the name and a tap handler that forwards the city's id and name.
 */
package com.didi.soda.address.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.address.component.feed.city.listener.CityResultListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.CityRvModel;

/**
 * Subclasses implement onResult, called with the tapped city's id and name. Every CityRvModel is
 * bound, with no extra type filter.
 */
public abstract class CityBinder extends ItemBinder<CityRvModel, CityBinder.CityHolder> implements
        CityResultListener {

    static class CityHolder extends ItemViewHolder<CityRvModel> {
        TextView titleView;

        public CityHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; each bind only sets the text and the listener.
            titleView = (TextView) findViewById(R.id.tv_city_name);
        }
    }

    public CityBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public Class<CityRvModel> bindDataType() {
        return CityRvModel.class;
    }

    @Override
    public CityHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so the list, not the inflater, attaches the row to the parent.
        return new CityHolder(inflater.inflate(R.layout.item_city_feed, parent, false));
    }

    @Override
    public void bind(@NonNull CityHolder holder, @NonNull final CityRvModel item) {
        //设置城市
        holder.titleView.setText(item.cityName);

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the item captured at bind time, and the listener is reset
                // on each bind, so a recycled row reports its current city.
                onResult(item.cityId, item.cityName);
            }
        });
    }
}
