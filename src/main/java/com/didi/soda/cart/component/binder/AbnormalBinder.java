/*
 * Shows a CartAbnormalModel as a row in the cart list. create inflates item_shopping_cart_abnormal
 * into an AbnormalViewHolder, which looks up the AbnormalView by cart_error_view once in its
 * constructor. bind then hands the model's abnormalView spec to that cached view, so rebinding a
 * recycled holder only replaces the spec.
 */
package com.didi.soda.cart.component.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.cart.component.model.CartAbnormalModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class AbnormalBinder extends ItemBinder<CartAbnormalModel, AbnormalBinder.AbnormalViewHolder> {
    public AbnormalBinder() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // ItemBinder
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public Class<CartAbnormalModel> bindDataType() {
        return CartAbnormalModel.class;
    }

    @Override
    public void bind(AbnormalViewHolder itemViewHolder, CartAbnormalModel abnormalModel) {
        bindAbnormalView(itemViewHolder, abnormalModel);
    }

    @Override
    public AbnormalViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    ///////////////////////////////////////////////////////////////////////////
    // InnerMethod
    ///////////////////////////////////////////////////////////////////////////

    public AbnormalViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_shopping_cart_abnormal, parent, false);
        return new AbnormalViewHolder(view);
    }

    public void bindAbnormalView(AbnormalViewHolder holder, CartAbnormalModel abnormalModel) {
        // Only the spec is written on each bind; nothing else in the holder is reset here.
        holder.abnormalView.setSpec(abnormalModel.abnormalView);
    }

    ///////////////////////////////////////////////////////////////////////////
    // InnerClass
    ///////////////////////////////////////////////////////////////////////////
    public static class AbnormalViewHolder extends ItemViewHolder<CartAbnormalModel> {

        public AbnormalView abnormalView;

        public AbnormalViewHolder(View itemView) {
            super(itemView);
            // The cast assumes the view with id cart_error_view in the inflated layout is an
            // AbnormalView; any other type fails here with a ClassCastException.
            abnormalView = (AbnormalView) findViewById(R.id.cart_error_view);
        }

        public void setViewHeight(int height) {
            // Writes the layout-params height only when it differs from the current one. Example:
            // current 200 and height 200 means no write; height 300 sets the params height to 300.
            if (height != abnormalView.getLayoutParams().height) {
                abnormalView.getLayoutParams().height = height;
            }
        }
    }
}
