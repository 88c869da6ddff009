/*
 * Renders the same divider row for each LoadingModel in a recycler list. create inflates
 * item_business_divider without attaching it to the parent. bind forwards to bindItem, which
 * writes nothing, so every such item looks identical and needs no reset when a holder is reused.
 */
package com.didi.soda.business.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.model.LoadingModel;
import com.didi.soda.customer.R;

/**
 * 商家页分割线
 */
public class BusinessDividerBinder extends ItemBinder<LoadingModel, BusinessDividerBinder.BusinessDividerHolder> {

    @Override
    public Class<LoadingModel> bindDataType() {
        return LoadingModel.class;
    }

    @Override
    public void bind(BusinessDividerHolder holder, LoadingModel item) {
        bindItem(holder, item);
    }

    @Override
    public BusinessDividerHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    public BusinessDividerHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        return new BusinessDividerHolder(layoutInflater.inflate(R.layout.item_business_divider, parent, false));
    }

    /**
     * There is no per-item data to apply; because the method is public, a subclass can override it
     * to bind from the LoadingModel.
     */
    public void bindItem(BusinessDividerHolder businessHolder, LoadingModel loadingModel) {

    }

    static class BusinessDividerHolder extends ItemViewHolder<LoadingModel> {

        public BusinessDividerHolder(View itemView) {
            super(itemView);
        }
    }

}
