/*
 * Renders a LogoutModel as one row, inflated from binder_log_out, whose whole view runs the
 * model's click listener. create inflates the holder and bind attaches the listener. bindDataType
 * returns LogoutModel.class as the model type this binder is paired with.
 */
package com.didi.soda.customer.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

public class LogoutBinder extends ItemBinder<LogoutModel, LogoutBinder.LogoutViewHolder> {

    public LogoutBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable hack) {
            }
        }
    }

    @Override
    public void bind(LogoutViewHolder logoutModelItemViewHolder, LogoutModel logoutModel) {
        // Binding a recycled holder replaces its previous listener with this model's.
        bindView(logoutModelItemViewHolder, logoutModel);
    }

    @Override
    public LogoutViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    /**
     * Holds no views of its own; the row is handled only through itemView.
     */
    static class LogoutViewHolder extends ItemViewHolder<LogoutModel> {

        public LogoutViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable hack) {
                }
            }
        }
    }

    public LogoutViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false so the list can add the view itself.
        View view = inflater.inflate(R.layout.binder_log_out, parent, false);
        return new LogoutViewHolder(view);
    }

    public void bindView(LogoutViewHolder viewHolder, LogoutModel model) {
        viewHolder.itemView.setOnClickListener(model.clickListener);
    }

    @Override
    public Class<LogoutModel> bindDataType() {
        return LogoutModel.class;
    }
}
