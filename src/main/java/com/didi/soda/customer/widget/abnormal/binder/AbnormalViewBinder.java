/*
 * Recycler binder for AbnormalModel rows. create inflates the row layout and the ViewHolder finds
 * the AbnormalView inside it. bind then applies the spec, then the listener, then the height.
 */
package com.didi.soda.customer.widget.abnormal.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.widget.abnormal.AbnormalView;

public class AbnormalViewBinder extends ItemBinder<AbnormalModel, AbnormalViewBinder.ViewHolder> {

    @Override
    public ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_cutomer_abnormal_binder_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bind(ViewHolder viewHolder, AbnormalModel model) {
        viewHolder.abnormalView.setSpec(model.data);
        // This runs after setSpec, which has already installed a no-op listener because spec
        // builders set none; a null model listener leaves that no-op in place.
        viewHolder.abnormalView.setContainerClickListener(model.clickListener);

        int height = viewHolder.abnormalView.getLayoutParams().height;
        // A height of 0 or less keeps the layout height; for example, a model height of 300 and a
        // current height of 200 changes it to 300.
        if (model.height > 0 && height != model.height) {
            viewHolder.abnormalView.getLayoutParams().height = model.height;
        }
    }

    @Override
    public Class<AbnormalModel> bindDataType() {
        return AbnormalModel.class;
    }

    public static class ViewHolder extends ItemViewHolder<AbnormalModel> {

        AbnormalView abnormalView;

        public ViewHolder(View itemView) {
            super(itemView);
            abnormalView = (AbnormalView) findViewById(R.id.customer_abnormal_view);
        }
    }
}
