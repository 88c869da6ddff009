/*
 * Binds a category row model either as a thin spacer or as a category header with a name and an
 * optional tag line. `isChecked` picks the form, and each form sets the row height itself, so a
 * recycled row takes on the correct size. The context captured in `create` serves both dp
 * conversion and string lookup, so `create` must precede `bind`.
 */
package com.didi.soda.business.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.viewmodel.StatusModel;
import com.didi.soda.customer.R;
import com.didi.sofa.utils.UiUtils;

/**
 * Row binder for `StatusModel`; the height is set in pixels converted from the dp fields below.
 */
public class CateHeaderBinder extends ItemBinder<StatusModel, CateHeaderBinder.CateHeaderHolder> {
    /**
     * 10dp for the spacer form and 47dp for the header form.
     */
    private final int spacerHeightDp = 10;
    private final int headerHeightDp = 47;

    private final String openBracket = "[";
    private final String closeBracket = "]";
    private final String separator = "·";

    /**
     * Set in `create`; `getString` and `dip2px` both read it.
     */
    private Context context = null;

    @NonNull
    @Override
    public CateHeaderHolder create(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        View rootView = inflater.inflate(R.layout.item_business_cate_header, parent, false);
        return new CateHeaderHolder(rootView);
    }

    /**
     * A checked item renders as a spacer; any other item renders as a full header.
     */
    @Override
    public void bind(@NonNull CateHeaderHolder holder, @NonNull StatusModel item) {
        if (item.isChecked()) {
            bindSpacer(holder);
        } else {
            bindHeader(holder, item);
        }
    }

    @Override
    public Class<StatusModel> bindDataType() {
        return StatusModel.class;
    }

    /**
     * Shrinks the row to 10dp and empties both texts, so a recycled header leaves no visible name
     * or tag.
     */
    private void bindSpacer(@NonNull CateHeaderHolder holder) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = UiUtils.dip2px(context, spacerHeightDp);
        holder.itemView.setLayoutParams(params);
        holder.nameView.setText("");
        holder.tagView.setText("");
    }

    /**
     * Restores the 47dp height before setting texts, undoing any earlier spacer binding on the
     * same view.
     */
    private void bindHeader(@NonNull CateHeaderHolder holder, @NonNull StatusModel model) {
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = UiUtils.dip2px(context, headerHeightDp);
        holder.itemView.setLayoutParams(params);
        holder.nameView.setText(model.text);
        bindTags(holder, model);
    }

    // Shows the "must" and "not single" tags; both are joined into one text when both apply.
    private void bindTags(@NonNull CateHeaderHolder holder, @NonNull StatusModel model) {

        // With neither flag set the tag is GONE; each other branch sets it VISIBLE again for
        // recycled rows.
        if (!model.isStatusActive() && !model.isModeOn()) {

            holder.tagView.setVisibility(View.GONE);

        } else if (model.isStatusActive() && model.isModeOn()) {

            // Fills the two-slot template with the "not single" text first and the "must" text
            // second.
            String singleText = this.getString(R.string.customer_business_cate_not_single);
            String mustText = this.getString(R.string.customer_business_cate_must);
            String statusText = this.getString(R.string.customer_common_holder_dot_holder);
            statusText = String.format(statusText, singleText, mustText);

            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(statusText);

        } else if (model.isStatusActive()) {

            // Must only: fills the one-slot template with the "must" text.
            String statusText = this.getString(R.string.customer_common_holder);
            String mustText = this.getString(R.string.customer_business_cate_must);
            statusText = String.format(statusText, mustText);

            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(statusText);

        } else if (model.isModeOn()) {

            // Not-single only: the same one-slot template filled with the "not single" text.
            String statusText = this.getString(R.string.customer_common_holder);
            String singleText = this.getString(R.string.customer_business_cate_not_single);
            statusText = String.format(statusText, singleText);

            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(statusText);

        }

    }

    /**
     * Resolves through the context captured in `create`, so it fails if called before any holder
     * is created.
     */
    private String getString(int resId) {
        return  context.getResources().getString(resId);
    }

    /**
     * Holds the category name view and the tag view.
     */
    public static class CateHeaderHolder extends ItemViewHolder<StatusModel> {
        TextView nameView;
        TextView tagView;

        public CateHeaderHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_business_cate_name);
            tagView = itemView.findViewById(R.id.tv_business_cate_name_tag);
        }

    }
}
