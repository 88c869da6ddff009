/*
 * Shows an error row whose icon, title and subtitle come from resource ids in the model. Tapping
 * the row changes it in place to a loading look and calls the subclass's `onAction`. The context
 * captured in `create` resolves those ids, so `create` must precede `bind`.
 */
package com.didi.soda.business.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.callback.ActionListener;
import com.didi.soda.business.viewmodel.ErrorStateModel;
import com.didi.soda.customer.R;

/**
 * Abstract binder; subclasses supply `onAction` to retry or reload.
 */
public abstract class ExceptionBinder extends ItemBinder<ErrorStateModel, ExceptionBinder.ExceptionHolder> implements ActionListener {

    /**
     * Assigned in `create` and used to resolve the model's resource ids.
     */
    private Context context;

    @NonNull
    @Override
    public ExceptionHolder create(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        View rootView = inflater.inflate(R.layout.item_business_exception, parent, false);
        return new ExceptionHolder(rootView);
    }

    /**
     * A new bind restores the error icon and texts from the model, replacing any loading look left
     * by an earlier tap.
     */
    @Override
    public void bind(@NonNull final ExceptionHolder holder, @NonNull final ErrorStateModel item) {
        // `errorIcon`, `title` and `subTitle` are resource ids, so each must name an existing
        // resource or the lookup throws.
        Drawable errorIcon = context.getResources().getDrawable(item.errorIcon);
        String title = context.getResources().getString(item.title);
        String subTitle = context.getResources().getString(item.subTitle);

        // The icon is set as the background, not as the image content.
        holder.iconView.setBackgroundDrawable(errorIcon);
        holder.titleView.setText(title);
        holder.subtitleView.setText(subTitle);

        // A click switches the item to the loading state and triggers the action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading look: a fixed icon and loading title, with the subtitle cleared.
                Drawable errorIcon = context.getResources().getDrawable(R.drawable.common_error_null_icon);
                String title = context.getResources().getString(R.string.loading_title);
                holder.iconView.setBackgroundDrawable(errorIcon);
                holder.titleView.setText(title);
                holder.subtitleView.setText("");
                // Called after the views change, so the loading look is already shown while the
                // action runs.
                onAction();
            }
        });
    }

    @Override
    public Class<ErrorStateModel> bindDataType() {
        return ErrorStateModel.class;
    }

    /**
     * Holds the icon, title and subtitle views of the error row.
     */
    static class ExceptionHolder extends ItemViewHolder<ErrorStateModel> {
        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        public ExceptionHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_abnormal_icon);
            titleView = itemView.findViewById(R.id.tv_abnormal_desc);
            subtitleView = itemView.findViewById(R.id.tv_abnormal_sub_desc);
        }

    }
}
