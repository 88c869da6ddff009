/*
 * Binds an ItemRvModel to the abnormal-state row layout, which has an icon, a description and a
 * sub-description. Clicking anywhere on the row calls onAction. The class is abstract, so a
 * subclass supplies the click reaction while reusing the inflation and binding here.
 */
package com.didi.soda.customer.component.feed.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.callback.ActionCallback;
import com.didi.soda.customer.component.feed.model.ItemRvModel;

public abstract class AbnormalStateBinder extends ItemBinder implements ActionCallback {

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @SuppressWarnings("all")
    @Override
    public void bind(ItemViewHolder holder, Object data) {
        // The casts hold because create only builds AbnormalStateHolder and bindDataType routes
        // only ItemRvModel data here.
        bindView((AbnormalStateHolder) holder, (ItemRvModel) data);
    }

    @Override
    public Class<ItemRvModel> bindDataType() {
        return ItemRvModel.class;
    }

    public AbnormalStateHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new AbnormalStateHolder(inflater.inflate(R.layout.widget_search_abnormal_layout, parent, false));
    }

    public void bindView(AbnormalStateHolder holder, ItemRvModel model) {
        // The model's position field is used as an image resource id. A value of 0 skips the call
        // and leaves whatever icon the holder already shows.
        if (model.position != 0) {
            holder.iconView.setImageResource(model.position);
        }
        holder.descText.setText(model.title);
        holder.subDescText.setText(model.subtitle);

        // A new listener is set on each bind, so a recycled holder never keeps the click target of
        // an earlier model.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction();
            }
        });
    }

    static class AbnormalStateHolder extends ItemViewHolder<ItemRvModel> {
        ImageView iconView;
        TextView descText;
        TextView subDescText;

        public AbnormalStateHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_abnormal_icon);
            descText = (TextView) itemView.findViewById(R.id.tv_abnormal_desc);
            subDescText = (TextView) itemView.findViewById(R.id.tv_abnormal_sub_desc);
        }
    }

}
