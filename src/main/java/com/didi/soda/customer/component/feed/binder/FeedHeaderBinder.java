/*
 * Binds a TitleRvModel into the city feed header layout by writing its title into one TextView. It
 * follows the same create/bind pattern as the other feed binders.
 */
package com.didi.soda.customer.component.feed.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.TitleRvModel;

public class FeedHeaderBinder extends ItemBinder {

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @SuppressWarnings("all")
    @Override
    public void bind(ItemViewHolder holder, Object data) {
        // The casts hold because this binder creates only HeaderViewHolder and accepts only
        // TitleRvModel data.
        bindView((HeaderViewHolder) holder, (TitleRvModel) data);
    }

    @Override
    public Class<TitleRvModel> bindDataType() {
        return TitleRvModel.class;
    }

    public HeaderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_city_feed_header, parent, false));
    }

    public void bindView(HeaderViewHolder holder, TitleRvModel rvModel) {
        // Text is set on every bind, including null, so a recycled header never keeps a previous
        // title.
        holder.spellingText.setText(rvModel.title);
    }

    static class HeaderViewHolder extends ItemViewHolder<TitleRvModel> {
        TextView spellingText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            spellingText = (TextView) itemView.findViewById(R.id.city_spelling);
        }
    }
}
