/*
 * Binds a SelectableRvModel into one "more" row of item_address_recommend_more and leaves the tap
 * action to subclasses through KeywordListener. bind indents the text and the bottom line by 10dp
 * when the model has a code. It hides the row when the name is empty and shows the bottom line
 * only for the selected model.
 */
package com.didi.soda.customer.component.feed.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.address.component.feed.listener.KeywordListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.SelectableRvModel;

public abstract class RecommendMoreBinder extends ItemBinder<SelectableRvModel, RecommendMoreBinder.RecommendMoreViewHolder> implements KeywordListener {

    static class RecommendMoreViewHolder extends ItemViewHolder<SelectableRvModel> {

        RelativeLayout containerLayout;
        TextView addressView;
        View bottomLine;

        public RecommendMoreViewHolder(View view) {
            super(view);
            containerLayout = (RelativeLayout) findViewById(R.id.rl_more_container);
            addressView = (TextView) findViewById(R.id.tv_address_more);
            bottomLine = findViewById(R.id.iv_bottom_line);
        }
    }

    @Override
    public RecommendMoreViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new RecommendMoreViewHolder(inflater.inflate(R.layout.item_address_recommend_more, parent, false));
    }

    @Override
    public void bind(RecommendMoreViewHolder holder, final SelectableRvModel model) {
        // The bottom line's params are edited in place and then set back so the new left margin
        // takes effect. Both branches write every value a recycled row may have changed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        if (model.code != null) {
            holder.addressView.setPadding(DisplayUtils.dip2px(holder.addressView.getContext(), 10), 0, 0, 0);
            layoutParams.leftMargin = DisplayUtils.dip2px(holder.bottomLine.getContext(), 10);
        } else {
            holder.addressView.setPadding(0, 0, 0, 0);
            layoutParams.leftMargin = 0;
        }
        holder.bottomLine.setLayoutParams(layoutParams);

        // A null or empty name collapses the whole container.
        if (TextUtils.isEmpty(model.name)) {
            holder.containerLayout.setVisibility(View.GONE);
        } else {
            holder.containerLayout.setVisibility(View.VISIBLE);
        }
        holder.addressView.setText(model.name);
        // The tap forwards model.code, which may be null on rows without the indent; rows with an
        // empty name ignore taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.name)) {
                    onKeyword(model.code);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the line's space, so selecting a row does not shift the
        // layout.
        if (model.selected) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public Class<SelectableRvModel> bindDataType() {
        return SelectableRvModel.class;
    }
}
