/*
 * Binds a goods detail model to a recycler item that holds an image banner and a certification
 * badge, and sends banner clicks and page changes to the BannerCallback methods a subclass
 * supplies. create inflates the layout once per holder. bind runs on every rebind: it sets the
 * banner data and listeners again, starts auto play at most once per model through the model's
 * loaded flag, and loads the badge image, whose visibility follows the load result.
 */
package com.didi.soda.goods.item;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.didi.app.nova.skeleton.image.ImageRequestListener;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.nova.assembly.banner.Banner;
import com.didi.nova.assembly.banner.BannerListener;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.goods.item.callback.BannerCallback;
import com.didi.soda.goods.item.model.GoodsDetailModel;

/**
 * Left abstract so a subclass supplies onBannerClick, onBannerPageSelected and startAutoPlay from
 * BannerCallback.
 */
public abstract class GoodsBannerBinder extends ItemBinder<GoodsDetailModel, GoodsBannerBinder.BannerViewHolder> implements BannerCallback {

    @Override
    public BannerViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void bind(BannerViewHolder viewHolder, GoodsDetailModel model) {
        bindBanner(viewHolder, model);
    }

    @Override
    public Class<GoodsDetailModel> bindDataType() {
        return GoodsDetailModel.class;
    }

    public BannerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_banner_goods_detail,
                parent, false));
    }

    /**
     * Listeners are set on every bind, so a holder reused for another model gets them again.
     */
    public void bindBanner(final BannerViewHolder holder, GoodsDetailModel model) {
        holder.banner.setDatas(model.imageUrls);
        // The BannerListener's own onPageSelected is left empty; page selection is reported
        // through the ViewPager listener set below.
        holder.banner.setBannerClickListener(new BannerListener() {
            @Override
            public void onItemClick(int position) {
                onBannerClick(position);
            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        holder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onBannerPageSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Auto play is started only once, on the first bind that has images
        if (!model.loaded && model.imageUrls != null && model.imageUrls.size() > 0) {
            // A model whose image list is null or empty stays unloaded, so a later bind that
            // brings images can still start auto play. The flag is set before the call, so
            // rebinding the same model does not start it again.
            model.loaded = true;
            startAutoPlay();
        }

        // The badge view is hidden when the image fails to load and shown when it is ready, so a
        // holder that previously showed a badge does not keep it after a failed load.
        ImageLoader.load(holder.itemView.getContext(), model.certificationUrl).defaultOptions()
                .listener(new ImageRequestListener() {
                    @Override
                    public boolean onException(Exception e, boolean fromMemoryCache) {
                        holder.certificationImage.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(boolean resource, boolean fromMemoryCache) {
                        holder.certificationImage.setVisibility(View.VISIBLE);
                        return false;
                    }
                })
                .into(holder.certificationImage);
    }

    /**
     * Holds the banner and certification image, looked up once from the inflated item layout.
     */
    static class BannerViewHolder extends ItemViewHolder<GoodsDetailModel> {
        private Banner banner;
        private ImageView certificationImage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) findViewById(R.id.banner_goods_detail);
            certificationImage = (ImageView) findViewById(R.id.goods_certification);
        }
    }

}
