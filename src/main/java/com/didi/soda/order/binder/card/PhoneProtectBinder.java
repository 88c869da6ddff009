/*
 * Binds the phone number protection row in a recycler list. Each bind attaches click listeners to
 * the label and the change-number tip, and these forward to two abstract methods that subclasses
 * implement. bindPhoneProtect receives the model but reads nothing from it.
 */
package com.didi.soda.order.binder.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.order.binder.model.PhoneProtectRvModel;

/**
 * 号码保护
 */

public abstract class PhoneProtectBinder extends ItemBinder {

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        // The holder must come from create and the item must be a PhoneProtectRvModel, or the
        // casts throw.
        bindPhoneProtect((PhoneProtectViewHolder) holder, (PhoneProtectRvModel) data);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createPhoneProtectHolder(inflater, parent);
    }

    @Override
    public Class<PhoneProtectRvModel> bindDataType() {
        return PhoneProtectRvModel.class;
    }

    public abstract void onProtectLabelClick();

    public abstract void onChangeNumberClick();

    public PhoneProtectViewHolder createPhoneProtectHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflates with attachToRoot false, leaving attachment to the list.
        return new PhoneProtectViewHolder(inflater.inflate(R.layout.item_order_phone_number_protect, parent, false));
    }

    public void bindPhoneProtect(PhoneProtectViewHolder holder, PhoneProtectRvModel data) {
        // Listeners are set again on every bind, replacing the ones left on a recycled holder.
        holder.protectLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProtectLabelClick();
            }
        });
        holder.changeTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChangeNumberClick();
            }
        });
    }

    /**
     * Caches the two clickable text views found once, when the item view is inflated.
     */
    static class PhoneProtectViewHolder extends ItemViewHolder<PhoneProtectRvModel> {
        TextView protectLabel;
        TextView changeTipText;

        public PhoneProtectViewHolder(View itemView) {
            super(itemView);
            protectLabel = (TextView) itemView.findViewById(R.id.tv_number_protect_label);
            changeTipText = (TextView) itemView.findViewById(R.id.tv_change_number_tip);
        }

    }
}
