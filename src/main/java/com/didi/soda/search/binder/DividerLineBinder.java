/*
 * Renders a divider row in a RecyclerView list fed with DividerModel items. Each bind reads the
 * layout params of the inner divider view. It sets their height from the model's topPadding and
 * both side margins from bottomPadding, then applies those params to the row view along with the
 * model's color. The params cast requires the divider view's parent to be a FrameLayout.
 */
package com.didi.soda.search.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.search.style.DividerModel;

/**
 * 搜索分割线
 */
public class DividerLineBinder extends ItemBinder<DividerModel, DividerLineBinder.DividerViewHolder> {

    public DividerLineBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public DividerViewHolder create(LayoutInflater inflater, ViewGroup container) {
        // Inflated with the container as parent but not attached, so the layout's own root params
        // are kept for the row.
        return new DividerViewHolder(inflater.inflate(R.layout.item_customer_divider_line, container, false));
    }

    @Override
    public void bind(DividerViewHolder holder, DividerModel model) {
        // The cast succeeds only while the divider view sits inside a FrameLayout, otherwise
        // binding throws ClassCastException. The object read here is the divider's own params
        // instance, so the changes below also change it.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.dividerView.getLayoutParams();
        // For example, a model with topPadding 2 and bottomPadding 16 yields a height of 2 and
        // margins of 16 on each side.
        lp.height = model.topPadding;
        lp.leftMargin = model.bottomPadding;
        lp.rightMargin = model.bottomPadding;
        // The modified params are set on the row view, not on the divider view they came from.
        holder.itemView.setLayoutParams(lp);
        // Sets the color on the row itself, as its background.
        holder.itemView.setBackgroundColor(model.color);
    }

    @Override
    public Class<DividerModel> bindDataType() {
        return DividerModel.class;
    }

    /**
     * Looks up the divider view once per holder, when the holder is created.
     */
    static class DividerViewHolder extends ItemViewHolder<DividerModel> {

        View dividerView = findViewById(R.id.divider_line_view);

        public DividerViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
