/*
 * Binds a BannerModel's image urls to the Banner inflated from item_home_banner, sends its clicks
 * and page changes to the OnItemActionListener methods, then reports the model through onTrack.
 * The class is abstract, so a subclass supplies onItemAdded, onItemRemoved, onTrack and the scope
 * context.
 */
package com.didi.soda.home.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.nova.assembly.banner.Banner;
import com.didi.nova.assembly.banner.BannerListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.home.binder.listener.OnItemActionListener;
import com.didi.soda.home.binder.model.BannerModel;

/**
 * Home banner carousel. A tap on a banner reaches onItemAdded and a slide to a banner reaches
 * onItemRemoved, each with the banner's position. getCount is the number of banners last bound.
 */
public abstract class HomeDataBinder extends ItemBinder<BannerModel, HomeDataBinder.BannerViewHolder>
        implements ScopeContextProvider, TrackCallback, OnItemActionListener {

    /**
     * Set on each bind from the size of that model's url list, so with several banner items it
     * holds only the latest bind's count; 0 before any bind.
     */
    private int count;

    @Override
    public BannerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void bind(BannerViewHolder holder, final BannerModel model) {
        // imageUrls must not be null, since its size is read here before the banner gets the list.
        count = model.imageUrls.size();
        holder.banner.setDatas(model.imageUrls);
        // A new listener on each bind captures this model, so a recycled holder reports positions
        // against the model it now shows.
        holder.banner.setBannerClickListener(new BannerListener() {
            @Override
            public void onItemClick(int position) {
                onItemAdded(position, model);
            }

            @Override
            public void onPageSelected(int position) {
                onItemRemoved(position, model);
            }
        });
        onTrack(model);
    }

    @Override
    public Class<BannerModel> bindDataType() {
        return BannerModel.class;
    }

    public int getCount() {
        return count;
    }

    static class BannerViewHolder extends ItemViewHolder<BannerModel> {
        private Banner banner;

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) findViewById(R.id.banner_home);
        }
    }
}
