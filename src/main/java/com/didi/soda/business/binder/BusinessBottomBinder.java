/*
 * Renders the same data-free row for each EmptyModel in a recycler list. create inflates
 * item_business_bottom_holder without attaching it to the parent. bind forwards to bindItem, which
 * writes nothing, so the row has no per-item content to reset when a holder is recycled.
 */
package com.didi.soda.business.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.model.EmptyModel;
import com.didi.soda.customer.R;

/**
 * 商家底部占位条目
 */
public class BusinessBottomBinder extends ItemBinder<EmptyModel, BusinessBottomBinder.BusinessBottomHolder> {


    @Override
    public Class<EmptyModel> bindDataType() {
        return EmptyModel.class;
    }

    @Override
    public void bind(BusinessBottomHolder holder, EmptyModel item) {
        bindItem(holder, item);
    }

    @Override
    public BusinessBottomHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    public BusinessBottomHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new BusinessBottomHolder(layoutInflater.inflate(R.layout.item_business_bottom_holder, parent, false));
    }

    /**
     * Left empty because the layout shows nothing taken from the model; since the method is public
     * and not final, a subclass can override it to bind data.
     */
    public void bindItem(BusinessBottomHolder businessBottomHolder, EmptyModel emptyModel) {

    }

    static class BusinessBottomHolder extends ItemViewHolder<EmptyModel> {

        public BusinessBottomHolder(View itemView) {
            super(itemView);
        }
    }

}
