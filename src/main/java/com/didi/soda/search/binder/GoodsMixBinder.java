/*
 * Binds a goods row in search results from a GoodsSimpleRvModel. It sets the name, price, maximum
 * quantity and image, and shows the monthly sales line only when its text is non-empty. The
 * GoodsStateBar is fed the state model, goods id, sold info and a bundle of module fields. The
 * binder registers itself as both quantity and sold-info listener on that bar. Concrete subclasses
 * supply the scope context, the item click handler and the tracking hook. onTrack runs at the end
 * of every bind, so rebinding a row tracks it again.
 */
package com.didi.soda.search.binder;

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
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.GoodsSimpleRvModel;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.search.component.feed.callback.ItemClickListener;

public abstract class GoodsMixBinder extends ItemBinder<GoodsSimpleRvModel, GoodsMixBinder.GoodsMixViewHolder>
        implements ScopeContextProvider, TrackCallback, GoodsQuantityListener, SoldInfoClickListener,
        ItemClickListener {

    public GoodsMixBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public GoodsMixViewHolder create(LayoutInflater inflater, ViewGroup container) {
        // Inflates with no parent, so the root's layout params are not taken from the list
        // container here.
        return new GoodsMixViewHolder(inflater.inflate(R.layout.item_search_goods_mix_message, null));
    }

    @Override
    public void bind(GoodsMixViewHolder holder, GoodsSimpleRvModel model) {
        holder.nameView.setText(model.goodsName);
        // multiSku is passed with both prices, and GoodsStateBar decides how to show them.
        holder.stateBar.setPrice(model.originalPrice, model.price, model.multiSku);

        //商品最大购买数量
        holder.stateBar.setQuantity(model.maxSale);

        // An empty or null saleByMonth hides the line with GONE, so it also takes up no space.
        if (!TextUtils.isEmpty(model.saleByMonth)) {
            holder.soldView.setVisibility(View.VISIBLE);
            // Formatting uses the row's context, so the sales text comes from the current app
            // resources.
            String saleText = StatusTextUtil.formatSaleByMonth(holder.itemView.getContext(), model.saleByMonth);
            holder.soldView.setText(saleText);
        } else {
            holder.soldView.setVisibility(View.GONE);
        }

        // The same default icon fills both the placeholder and the error state, so the image slot
        // always shows something.
        ImageLoader.load(getScopeContext(), model.headImg)
                .centerCrop()
                .placeholder(R.drawable.common_icon_goods_default)
                .error(R.drawable.common_icon_goods_default)
                .into(holder.logoView);

        // A new listener is created on each bind and replaces the previous one, so a recycled row
        // calls onItemClick with the model it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                onItemClick(model);
            }
        });

        // 添加状态条数据模型和监听
        holder.stateBar.updateState(model.getModel()).setGoodsId(model.goodsId)
                .setSoldInfo(model.soldInfo)
                .setQuantityListener(this, this);

        // Must run after the state bar is set up, because it hands the bar the extras bundle.
        bindModuleInfo(holder, model);

        // Called on every bind, including when a recycled row is bound again.
        onTrack(model);
    }

    /**
     * 绑定模块id与模块角标
     */
    private void bindModuleInfo(GoodsMixViewHolder holder, GoodsSimpleRvModel model) {
        // Writes into the model's own extras3 bundle and overwrites these four keys each bind. The
        // bundle itself is handed to the state bar, so later changes to it are visible there.
        model.extras3.putString("MODULE_ID", model.moduleId);
        model.extras3.putString("MODULE_GUIDE_ID", model.moduleGuideId);
        model.extras3.putInt("INDEX_IN_MODULE", model.indexInModule);
        model.extras3.putInt("MODULE_INDEX", model.moduleIndex);
        holder.stateBar.setExtra(model.extras3);
    }

    @Override
    public Class<GoodsSimpleRvModel> bindDataType() {
        return GoodsSimpleRvModel.class;
    }

    /**
     * All four views are looked up once per holder. The state bar must exist in the layout,
     * because bind calls it unconditionally.
     */
    static class GoodsMixViewHolder extends ItemViewHolder<GoodsSimpleRvModel> {
        ImageView logoView = findViewById(R.id.iv_goods_logo);
        TextView nameView = findViewById(R.id.tv_goods_name);
        GoodsStateBar stateBar = findViewById(R.id.goods_state_bar);
        TextView soldView = findViewById(R.id.tv_goods_sold_number);

        public GoodsMixViewHolder(View itemView) {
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
