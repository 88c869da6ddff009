/*
 * Renders one address search result row. create inflates the row layout into a SearchHolder, which
 * looks up its four views once. bind runs for every position a holder is reused for: it fills the
 * place name, full region text and distance, then installs a click handler that reports the bound
 * item.
 */
package com.didi.soda.address.binder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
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
 * Subclasses implement onFeedChanged, which receives the tapped feed. DeliveryBinder also binds
 * DeliveryAddressRvModel; extraCanBindCondition splits them by type.
 */
public abstract class AddressSearchBinder extends ItemBinder<DeliveryAddressRvModel, AddressSearchBinder.SearchHolder>
        implements FeedListener {

    static class SearchHolder extends ItemViewHolder<DeliveryAddressRvModel> {
        //位置的小图标
        ImageView locationIcon;
        // 地址名
        TextView nameView;
        // 省市区
        TextView allView;
        // 距离
        TextView distView;

        public SearchHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every later bind of a recycled
            // row.
            locationIcon = (ImageView) findViewById(R.id.iv_location);
            nameView = (TextView) findViewById(R.id.tv_address_name);
            allView = (TextView) findViewById(R.id.tv_address_all);
            distView = (TextView) findViewById(R.id.tv_dist);
        }
    }

    public AddressSearchBinder(ItemDecorator divider) {
        super(divider);
    }

    @Override
    public Class<DeliveryAddressRvModel> bindDataType() {
        return DeliveryAddressRvModel.class;
    }

    /**
     * 只绑定搜索结果类型（type == 2）的数据
     */
    @Override
    public boolean extraCanBindCondition(@NonNull DeliveryAddressRvModel data) {
        // This check is applied on top of the class match from bindDataType, so type 0 rows are
        // left to DeliveryBinder's own check.
        return data.type == 2;
    }

    @Override
    public SearchHolder create(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the list attaches the
        // view itself.
        return new SearchHolder(inflater.inflate(R.layout.item_address_search, parent, false));
    }

    @Override
    public void bind(@NonNull SearchHolder holder, @NonNull final DeliveryAddressRvModel item) {
        //设置地址
        holder.nameView.setText(item.poiName);

        //设置省市区
        holder.allView.setText(item.addressAll);

        //设置距离
        if (!TextUtils.isEmpty(item.distance)) {
            holder.distView.setText(item.distance);
        } else {
            // A null or empty distance clears the text explicitly, so a recycled row does not keep
            // the previous item's distance.
            holder.distView.setText("");
        }

        //添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on every bind, so a tap always reports the item most
                // recently bound to this row.
                onFeedChanged(item);
            }
        });
    }
}
