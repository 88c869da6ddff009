/*
 * Renders the header row of the history order list. create inflates item_order_list_header, the
 * ViewHolder looks up the title view once, and bind copies the model's mTitle into it for each
 * position. bindDataType declares HistoryOrderListHeaderRVModel as the type this binder handles.
 */
package com.didi.order.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.order.binder.model.HistoryOrderListHeaderRVModel;
import com.didi.soda.customer.R;

public class HistoryOrderListHeaderBinder extends ItemBinder<HistoryOrderListHeaderRVModel, HistoryOrderListHeaderBinder.ViewHolder> {

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup container) {
        return new ViewHolder(inflater.inflate(R.layout.item_order_list_header, container, false));
    }

    @Override
    public void bind(ViewHolder viewHolder, HistoryOrderListHeaderRVModel item) {
        viewHolder.vTitle.setText(item.mTitle);
    }

    @Override
    public Class<HistoryOrderListHeaderRVModel> bindDataType() {
        return HistoryOrderListHeaderRVModel.class;
    }

    public static class ViewHolder extends ItemViewHolder<HistoryOrderListHeaderRVModel> {

        /**
         * Found once per inflated view, so bind does no view lookup.
         */
        public TextView vTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            vTitle = (TextView) itemView.findViewById(R.id.tv_order_list_header_title);
        }
    }


}
