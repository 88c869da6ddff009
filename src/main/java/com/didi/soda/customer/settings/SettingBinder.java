/*
 * Renders a SettingModel as one row from binder_setting_item. The holder finds the title,
 * description and arrow views once, and bindView copies the model's title and description into the
 * text views and sets its click listener on the whole row. bindDataType returns SettingModel.class
 * as the paired model type.
 */
package com.didi.soda.customer.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class SettingBinder extends ItemBinder<SettingModel, SettingBinder.SettingViewHolder> {

    public SettingBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }

    @Override
    public void bind(SettingViewHolder settingModelItemViewHolder, SettingModel settingModel) {
        bindView(settingModelItemViewHolder, settingModel);
    }

    @Override
    public SettingBinder.SettingViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    static class SettingViewHolder extends ItemViewHolder<SettingModel> {

        /**
         * Looked up once per holder in the constructor, so binding a recycled row does no view
         * search.
         */
        TextView titleView;
        TextView descView;
        ImageView arrowView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            titleView = findViewById(R.id.tv_title);
            descView = findViewById(R.id.tv_desc);
            arrowView = findViewById(R.id.iv_forward);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable hack) {
                }
            }
        }
    }

    public SettingBinder.SettingViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_setting_item, parent, false);
        return new SettingBinder.SettingViewHolder(view);
    }

    /**
     * Both texts and the listener are overwritten on every bind, so a recycled row keeps none of
     * them from its previous model; a null title or desc shows as empty text.
     */
    public void bindView(SettingBinder.SettingViewHolder viewHolder, SettingModel model) {
        viewHolder.titleView.setText(model.title);
        viewHolder.descView.setText(model.desc);
        viewHolder.itemView.setOnClickListener(model.clickListener);
    }

    @Override
    public Class<SettingModel> bindDataType() {
        return SettingModel.class;
    }

}
