/*
 * Binds a "show more" row for a ShopTitleModel: create inflates the row and ShowMoreViewHolder
 * finds its text view, then bind shows the model's name and wires a click that calls selectTitle
 * with that model. The scope context, tracking and selection handling are left to subclasses
 * through the implemented interfaces, and bind ends with onTrack.
 */
package com.didi.soda.home.binder.goods;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.home.binder.listener.OnSelectListener;
import com.didi.soda.home.binder.model.ShopTitleModel;

/**
 * 查看更多 Binder
 */
public abstract class ShowMoreBinder extends ItemBinder<ShopTitleModel, ShowMoreBinder.ShowMoreViewHolder>
        implements ScopeContextProvider, TrackCallback, OnSelectListener {

    public ShowMoreBinder() {
        super();
        // hotpatch hook, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public ShowMoreViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is inflated without attaching it to viewGroup; the list attaches it.
        return new ShowMoreViewHolder(layoutInflater.inflate(R.layout.item_foods_remommendation_show_more, viewGroup, false));
    }

    @Override
    public void bind(ShowMoreViewHolder viewHolder, final ShopTitleModel model) {

        viewHolder.showMoreText.setText(model.name);
        // The listener captures the final model, so each bind replaces it with one for the current
        // row.
        viewHolder.showMoreText.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e1) {}
                }
            }

            @Override
            public void onClick(View v) {
                // selectTitle is not defined in this class; it comes from a subclass or inherited
                // code.
                selectTitle(model);
            }
        });

        // Tracking is reported after the text and click listener are in place.
        onTrack(model);
    }

    @Override
    public Class<ShopTitleModel> bindDataType() {
        return ShopTitleModel.class;
    }

    @Override
    public boolean isItemDecorationEnabled() {
        // These overrides only delegate, so decoration and offsets behave as the base binder
        // defines.
        return super.isItemDecorationEnabled();
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int spanIndex) {
        super.getItemOffsets(outRect, position, spanIndex);
    }

    static class ShowMoreViewHolder extends ItemViewHolder<ShopTitleModel> {

        /**
         * Looked up once in the constructor; stays null if the inflated layout lacks that id.
         */
        private TextView showMoreText;

        public ShowMoreViewHolder(View view) {
            super(view);
            showMoreText = view.findViewById(R.id.foods_recommendation_show_more_textView);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }
    }
}
