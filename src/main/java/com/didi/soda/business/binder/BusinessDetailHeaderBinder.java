/*
 * Binds a BusinessDetailHeaderItem into a header row: a description line, which can be clicked
 * when a link is present, and a column of extra text lines below it. create stores the parent's
 * Context, which bindExtras uses to inflate the extras and to convert the 10 dp margin, so create
 * must run before bind. A click on the description passes item.link to onName, which subclasses
 * implement for NameListener. The 10 dp bottom gap goes under the extras when any are shown,
 * otherwise under the description.
 */
package com.didi.soda.business.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.listener.NameListener;
import com.didi.soda.business.model.BusinessDetailHeaderItem;
import com.didi.soda.customer.R;
import com.didi.sofa.utils.UiUtils;

public abstract class BusinessDetailHeaderBinder extends ItemBinder<BusinessDetailHeaderItem,
        BusinessDetailHeaderBinder.BusinessDetailHeaderHolder> implements NameListener {

    private Context context;
    private final int extraMargin = 10;

    @Override
    public Class<BusinessDetailHeaderItem> bindDataType() {
        return BusinessDetailHeaderItem.class;
    }

    @Override
    public void bind(BusinessDetailHeaderHolder holder, BusinessDetailHeaderItem item) {
        bindItem(holder, item);
    }

    @Override
    public BusinessDetailHeaderHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    public BusinessDetailHeaderHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        context = parent.getContext();
        return new BusinessDetailHeaderHolder(layoutInflater.inflate(R.layout.item_business_detail_header, parent, false));
    }

    public void bindItem(BusinessDetailHeaderHolder holder, BusinessDetailHeaderItem item) {
        bindTitle(holder, item);
        bindExtras(holder, item);
    }

    /**
     * The click listener is attached only when link is non-empty; it captures this item, so the
     * link passed on click is the one from this bind.
     */
    private void bindTitle(BusinessDetailHeaderHolder holder, final BusinessDetailHeaderItem item) {
        holder.descView.setText(item.desc);
        if (!TextUtils.isEmpty(item.link)) {
            holder.descView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onName(item.link);
                }
            });
        }
    }

    /**
     * A non-null, non-empty extras list rebuilds the container, skipping empty strings, and moves
     * the bottom margin from the description to the container. Otherwise the container is emptied
     * and hidden, and the margin goes back to the description. Both branches cast the layout
     * params to LinearLayout.LayoutParams, so both views must sit directly in a LinearLayout. For
     * example, extras ["", "x"] adds one view and still takes the first branch.
     */
    private void bindExtras(BusinessDetailHeaderHolder holder, BusinessDetailHeaderItem item) {
        if (item.extras != null && item.extras.size() > 0) {
            holder.extraContainer.removeAllViews();
            holder.extraContainer.setVisibility(View.VISIBLE);

            LayoutInflater inflater = LayoutInflater.from(context);
            for (String extra : item.extras) {
                if (!TextUtils.isEmpty(extra)) {
                    holder.extraContainer.addView(createExtraView(inflater, extra));
                }
            }

            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) holder.descView.getLayoutParams();
            descParams.bottomMargin = 0;
            holder.descView.setLayoutParams(descParams);
            LinearLayout.LayoutParams extraParams = (LinearLayout.LayoutParams) holder.extraContainer.getLayoutParams();
            extraParams.bottomMargin = UiUtils.dip2px(context, extraMargin);
            holder.extraContainer.setLayoutParams(extraParams);
        } else {
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) holder.descView.getLayoutParams();
            descParams.bottomMargin = UiUtils.dip2px(context, extraMargin);
            holder.descView.setLayoutParams(descParams);
            holder.extraContainer.removeAllViews();
            holder.extraContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The view is inflated with a null parent and cast directly, so the root of
     * item_business_detail_header_extra must be a TextView.
     */
    private View createExtraView(LayoutInflater inflater, String content) {
        View view = inflater.inflate(R.layout.item_business_detail_header_extra, null);
        ((TextView) view).setText(content);
        return view;
    }

    static class BusinessDetailHeaderHolder extends ItemViewHolder<BusinessDetailHeaderItem> {

        TextView descView;
        LinearLayout extraContainer;

        public BusinessDetailHeaderHolder(View itemView) {
            super(itemView);
            descView = itemView.findViewById(R.id.tv_header_desc);
            extraContainer = itemView.findViewById(R.id.ll_detail_extra_contain);
        }
    }
}
