/*
 * Fills a feed item with exactly three banner images from a LimitedBannerModel, each loaded by
 * index and clickable. A click reports its index and the model through onBannerChanged. After
 * binding, the link URL list is stored in the model's extras, and then onTrack is called with the
 * model. Scope, click and track callbacks come from the subclass through the implemented
 * interfaces.
 */
package com.didi.soda.home.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.home.binder.listener.OnBannerListener;
import com.didi.soda.home.binder.model.LimitedBannerModel;

import java.util.ArrayList;
import java.util.List;

public abstract class TripleBannerBinder extends ItemBinder<LimitedBannerModel, TripleBannerBinder.TripleBannerViewHolder> implements ScopeContextProvider, TrackCallback, OnBannerListener {
    /**
     * Both the loop and the holder use three slots, so imageUrls must hold at least three entries
     * or List.get throws.
     */
    private static final int BANNER_COUNT = 3;

    @Override
    public void bind(TripleBannerViewHolder holder, LimitedBannerModel data) {
        bindBanners(holder, data);
    }

    @Override
    public TripleBannerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public TripleBannerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new TripleBannerViewHolder(inflater.inflate(R.layout.item_horizon_triple_baner, parent, false));
    }

    /**
     * Banner i always shows imageUrls.get(i) and reports i on click, so image order and click
     * index stay in step with the holder's view order.
     */
    public void bindBanners(TripleBannerViewHolder holder, final LimitedBannerModel limitedBannerModel) {
        for (int i = 0; i < BANNER_COUNT; i++) {
            final ImageView view = holder.banners.get(i);
            final int position = i;
            // centerCrop fills the slot whatever the image's shape; the default drawable shows
            // while loading and on failure.
            ImageLoader.loadBanner(getScopeContext(), limitedBannerModel.imageUrls.get(i))
                    .placeholder(R.drawable.common_triple_banner_default)
                    .error(R.drawable.common_triple_banner_default)
                    .centerCrop().into(view);
            // position is a final copy of i, because the anonymous listener needs an effectively
            // final value fixed per iteration.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBannerChanged(position, limitedBannerModel);
                }
            });
        }
        // The cast needs linkUrls to be an ArrayList at runtime. The URLs go into the extras
        // before onTrack, so the callback can read them.
        limitedBannerModel.getExtras().putStringArrayList("triple_action_urls", (ArrayList<String>) limitedBannerModel.linkUrls);
        onTrack(limitedBannerModel);
    }

    @Override
    public Class<LimitedBannerModel> bindDataType() {
        return LimitedBannerModel.class;
    }

    /**
     * The banners field initializer runs before the constructor body even though it appears below
     * it, so the list exists when bindBannerView adds views in first, second, third order.
     */
    static class TripleBannerViewHolder extends ItemViewHolder<LimitedBannerModel> {
        public TripleBannerViewHolder(View itemView) {
            super(itemView);
            bindBannerView(R.id.iv_first_banner);
            bindBannerView(R.id.iv_second_banner);
            bindBannerView(R.id.iv_third_banner);
        }

        private List<ImageView> banners = new ArrayList<>();

        private void bindBannerView(int viewResId) {
            ImageView imageView = (ImageView) findViewById(viewResId);
            banners.add(imageView);
        }
    }

}
