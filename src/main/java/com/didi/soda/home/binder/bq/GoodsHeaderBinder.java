/*
 * Item binder for GoodsHeaderModel rows. create inflates item_bq_goods_header into a holder that
 * finds the image and two text views. bind casts the raw item and delegates to bindGoodsHeader,
 * which loads the head image, fills in the name and monthly sales, wires the click and reports the
 * goods through onTrack. The binder is raw-typed, so bindDataType is what ties it to
 * GoodsHeaderModel; a subclass supplies getScopeContext, onModelSelected and onTrack.
 */
package com.didi.soda.home.binder.bq;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.home.binder.model.GoodsHeaderModel;

/**
 * Goods card with a picture, the goods name and its monthly sales; a tap selects the goods.
 */
public abstract class GoodsHeaderBinder extends ItemBinder implements ScopeContextProvider, ModelCallback, TrackCallback {

    public GoodsHeaderBinder(ItemDecorator decorator) {
        super(decorator);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new GoodsHeaderViewHolder(inflater.inflate(R.layout.item_bq_goods_header, parent, false));
    }

    @Override
    public void bind(ItemViewHolder holder, Object o) {
        // Both casts assume the adapter hands this binder only GoodsHeaderModel items and holders
        // it created; any other type throws ClassCastException.
        bindGoodsHeader((GoodsHeaderViewHolder) holder, (GoodsHeaderModel) o);
    }

    public void bindGoodsHeader(GoodsHeaderViewHolder holder, final GoodsHeaderModel goods) {
        // The default goods icon shows while loading and stays in place when the load fails.
        ImageLoader.load(getScopeContext(), goods.headImg)
                .placeholder(R.drawable.common_icon_goods_default)
                .error(R.drawable.common_icon_goods_default)
                .into(holder.goodsImage);
        holder.titleText.setText(goods.goodsName);
        holder.countText.setText(goods.saleByMonth);
        // Set anew on each bind, so a recycled view selects the goods it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onModelSelected(goods);
            }
        });
        onTrack(goods);
    }

    @Override
    public Class<GoodsHeaderModel> bindDataType() {
        return GoodsHeaderModel.class;
    }

    /**
     * The fields are public so a subclass overriding bindGoodsHeader can reach the views.
     */
    public static class GoodsHeaderViewHolder extends ItemViewHolder<GoodsHeaderModel> {
        public ImageView goodsImage;
        public TextView titleText;
        public TextView countText;

        public GoodsHeaderViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) findViewById(R.id.iv_goods_header_image);
            titleText = (TextView) findViewById(R.id.tv_goods_header_title);
            countText = (TextView) findViewById(R.id.tv_goods_header_count);
        }
    }
}
