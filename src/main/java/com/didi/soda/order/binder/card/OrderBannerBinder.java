/*
 * Binds an OrderBannerModel to a banner row with a title and an image, and turns a tap anywhere on
 * the row into a call to onItemClick with the model's url. The class is abstract, so subclasses
 * supply getScopeContext, which the image loader uses, and onItemClick, which decides what the url
 * leads to. create and bind delegate to inflateHolder and bindHolder.
 */
package com.didi.soda.order.binder.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.order.binder.listener.ItemClickListener;
import com.didi.soda.order.binder.model.OrderBannerModel;

public abstract class OrderBannerBinder extends ItemBinder implements ScopeContextProvider, ItemClickListener {

    @Override
    public void bind(ItemViewHolder holder, Object model) {
        // The casts assume only OrderBannerModel items reach this binder, matching bindDataType;
        // other types throw ClassCastException.
        bindHolder((BannerViewHolder) holder, (OrderBannerModel) model);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflateHolder(inflater, viewGroup);
    }

    public OrderBannerBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public BannerViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // The view is inflated with attachToRoot false; the list attaches it.
        return new BannerViewHolder(inflater.inflate(R.layout.item_order_banner, parent, false));
    }

    public void bindHolder(BannerViewHolder holder, final OrderBannerModel model) {
        holder.titleView.setText(model.title);
        // An empty imageUrl starts no load and clears iconView.
        if (!TextUtils.isEmpty(model.imageUrl)) {
            // The load is tied to the subclass's scope context, not to the view's own context.
            ImageLoader.load(getScopeContext(), model.imageUrl)
                    .build().into(holder.iconView);
        } else {
            holder.iconView.setImageDrawable(null);
        }


        // The click listener is replaced on every bind, so a recycled row always reports the url
        // of the model it currently shows. The url is passed on as is, even if null or empty.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onClick(View v) {
                onItemClick(model.url);
            }
        });
    }

    @Override
    public Class bindDataType() {
        return OrderBannerModel.class;
    }

    /**
     * Looks up the title and image views once per inflated row.
     */
    static class BannerViewHolder extends ItemViewHolder<OrderBannerModel> {
        private TextView titleView;
        private ImageView iconView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_order_banner_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_order_banner);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

    }
}
