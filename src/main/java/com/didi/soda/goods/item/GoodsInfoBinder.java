/*
 * Fills a goods information card with a name, recommendation text, delivery type and time, monthly
 * sales, ingredients, description, a row of tags, a price and quantity bar, and a source line.
 * Each optional text field is shown only when it has content and is hidden otherwise, so a reused
 * holder does not show text left from a previous item. The binder passes itself to the state bar
 * as the listener, and the abstract subclass supplies those callbacks plus the text-click
 * callback. createViewHolder must run before bindGoodsInfo because it stores the parent context
 * used for the delivery-type string.
 */
package com.didi.soda.goods.item;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.GoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.goods.item.callback.TextClickCallback;
import com.didi.soda.goods.item.model.GoodsInfoModel;

import java.util.ArrayList;
import java.util.List;

public abstract class GoodsInfoBinder extends ItemBinder<GoodsInfoModel, GoodsInfoBinder.InfoViewHolder>
        implements GoodsQuantityListener, SoldInfoClickListener, TextClickCallback {

    /**
     * Captured from the parent in createViewHolder and used only for the delivery-type label. It
     * stays null until a holder has been created.
     */
    private Context context = null;

    @Override
    public GoodsInfoBinder.InfoViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    public void bind(GoodsInfoBinder.InfoViewHolder viewHolder, GoodsInfoModel model) {
        bindGoodsInfo(viewHolder, model);
    }

    @Override
    public Class<GoodsInfoModel> bindDataType() {
        return GoodsInfoModel.class;
    }

    public GoodsInfoBinder.InfoViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new GoodsInfoBinder.InfoViewHolder(inflater.inflate(R.layout.item_goods_information, parent,
                false));
    }

    public void bindGoodsInfo(GoodsInfoBinder.InfoViewHolder holder, GoodsInfoModel model) {
        // This local context comes from the bound view, hides the field of the same name, and is
        // used for every other resource lookup in this method.
        Context context = holder.nameView.getContext();
        holder.nameView.setText(model.goodsName);

        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
        // recommendation text.
        if (TextUtils.isEmpty(model.recommendDesc)) {
            holder.evaluationView.setVisibility(View.GONE);
        } else {
            holder.evaluationView.setVisibility(View.VISIBLE);
            holder.evaluationView.setText(model.recommendDesc);
        }

        // A delivery type of 2 shows the business-delivery label together with its separator; any
        // other value hides both.
        if (model.deliveryType == 2) {
            holder.deliveryTypeView.setVisibility(View.VISIBLE);
            holder.deliverySeparator.setVisibility(View.VISIBLE);
            holder.deliveryTypeView.setText(this.context.getResources().getString(R.string.customer_delivery_type_business));
        } else {
            holder.deliveryTypeView.setVisibility(View.GONE);
            holder.deliverySeparator.setVisibility(View.GONE);
        }

        // The delivery time has no empty case and is always formatted and shown.
        holder.sendTimeView.setText(StatusTextUtil.formatDeliveryTime(context, model.deliveryTime));

        // Monthly sales and the separator before them share visibility, so the separator never
        // appears without a sales figure.
        if (!TextUtils.isEmpty(model.monthlySales)) {
            holder.separator.setVisibility(View.VISIBLE);
            holder.soldNumberView.setVisibility(View.VISIBLE);
            holder.soldNumberView.setText(StatusTextUtil.formatSaleByMonth(context, model.monthlySales));
        } else {
            holder.separator.setVisibility(View.GONE);
            holder.soldNumberView.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(model.rawMaterial)) {
            holder.materialView.setVisibility(View.GONE);
        } else {
            holder.materialView.setVisibility(View.VISIBLE);
            holder.materialView.setText(model.rawMaterial);
        }

        if (TextUtils.isEmpty(model.itemDesc)) {
            holder.summaryView.setVisibility(View.GONE);
        } else {
            holder.summaryView.setVisibility(View.VISIBLE);
            holder.summaryView.setText(model.itemDesc);
        }

        // Tips take priority over tags: when both lists are present, only the gold tip views are
        // added. Because GoodsInfoModel.fromEntity sets a list only when it has entries, an item
        // with no tips but some tags reaches the red branch.
        if (model.tips != null) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addViews(createGoldTagViews(context, model.tips));
        } else if (model.tags != null) {
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.tagLayout.addViews(createRedTagViews(context, model.tags));
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }

        // Sets up the price and quantity bar in one chain. The price is made INVISIBLE, not GONE,
        // when the shop cannot take orders, so its space in the layout is kept. The state comes
        // from the model's amount model, and this binder is passed as both listener arguments,
        // which is why it implements GoodsQuantityListener and SoldInfoClickListener.
        holder.stateBar.setPrice(model.skuPrice, model.price, model.singleSku)
                .setPriceVisibility(model.available ? View.VISIBLE : View.INVISIBLE)
                .setQuantity(model.maxSale)
                .updateState(model.getModel())
                .setGoodsId(model.goodsId)
                .setSoldInfo(model.soldInfo)
                .setQuantityListener(this, this);

        // The source line appears only when the model carries source text.
        if (!TextUtils.isEmpty(model.sourceText)) {
            holder.sourceView.setText(model.sourceText);
            holder.sourceView.setVisibility(View.VISIBLE);
        } else {
            holder.sourceView.setVisibility(View.GONE);
        }
    }

    // Tag views for tips, in gold text
    private List<TextView> createGoldTagViews(Context context, List<String> tips) {
        // Sized to the tip count. One centered, single-line, end-ellipsized TextView is built per
        // tip, and all of them share the padding, text size and color read once before the loop.
        List<TextView> views = new ArrayList<>(tips.size());

        Resources recourse = context.getResources();
        // getDimension returns a float, which is truncated here to whole pixels for padding.
        int hPadding = (int) recourse.getDimension(R.dimen.customer_16px);
        int vPadding = (int) recourse.getDimension(R.dimen.customer_4px);
        int numWidth = recourse.getDimensionPixelSize(R.dimen.customer_text_size_20px);
        int colors = recourse.getColor(R.color.customer_color_C89450);
        for (String tip : tips) {
            TextView tv = new TextView(context);
            tv.setBackgroundDrawable(recourse.getDrawable(R.drawable.tv_tag_bg_orange));
            tv.setPadding(hPadding, vPadding, hPadding, vPadding);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            // COMPLEX_UNIT_PX is used because numWidth is already a pixel size from
            // getDimensionPixelSize; passing it as sp would scale it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, numWidth);
            tv.setTextColor(colors);
            tv.setText(tip);
            views.add(tv);
        }
        return views;
    }

    // Tag views for tags, in red text
    private List<TextView> createRedTagViews(Context context, List<String> tags) {
        // Built the same way as createGoldTagViews and differs only in its text size and color
        // resources, so a styling change must be made in both methods.
        List<TextView> views = new ArrayList<>(tags.size());

        Resources recourse = context.getResources();
        int hPadding = (int) recourse.getDimension(R.dimen.customer_16px);
        int vPadding = (int) recourse.getDimension(R.dimen.customer_4px);
        int numWidth = recourse.getDimensionPixelSize(R.dimen.customer_text_size_22px);
        int colors = recourse.getColor(R.color.customer_color_EC6D6D);
        for (String content : tags) {
            TextView tv = new TextView(context);
            tv.setBackgroundDrawable(recourse.getDrawable(R.drawable.tv_tag_bg_orange));
            tv.setPadding(hPadding, vPadding, hPadding, vPadding);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, numWidth);
            tv.setTextColor(colors);
            tv.setText(content);
            views.add(tv);
        }
        return views;
    }

    /**
     * View references looked up once per inflated item; bindGoodsInfo writes into them on every
     * bind.
     */
    static class InfoViewHolder extends ItemViewHolder<GoodsInfoModel> {
        private TextView nameView;
        private TextView deliveryTypeView;
        private View deliverySeparator;
        private TextView sendTimeView;
        private TextView soldNumberView;
        private TextView materialView;
        private TextView summaryView;
        private GoodsStateBar stateBar;
        private NovaFlowLayout tagLayout;
        private View separator;
        private TextView sourceView;//商品来源
        private TextView evaluationView;//推荐描述


        public InfoViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.tv_goods_name);
            deliveryTypeView = (TextView) findViewById(R.id.tv_delivery_type);
            deliverySeparator = findViewById(R.id.view_delivery_type_separator);
            sendTimeView = (TextView) findViewById(R.id.tv_goods_send_time);
            soldNumberView = (TextView) findViewById(R.id.tv_goods_sold_number);
            materialView = (TextView) findViewById(R.id.tv_goods_material);
            summaryView = (TextView) findViewById(R.id.tv_goods_summary);
            stateBar = (GoodsStateBar) findViewById(R.id.goods_state_bar);
            tagLayout = (NovaFlowLayout) findViewById(R.id.mvg_goods_tag);
            separator = findViewById(R.id.view_separator);
            sourceView = (TextView) findViewById(R.id.source_textView);
            evaluationView = (TextView) findViewById(R.id.tv_goods_evaluation);
        }
    }

}
