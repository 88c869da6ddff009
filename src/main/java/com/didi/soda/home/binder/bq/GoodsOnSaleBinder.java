/*
 * Binds one on-sale goods card from a GoodsFooterModel, laid out with a column count of 2. create
 * inflates the card and GoodsViewHolder looks up its views once; bindGoodsItem then fills image,
 * texts, price/state bar, tags and description, and ends by calling onTrack. The scope context,
 * item selection, tracking and the quantity and sold-info callbacks come from the implemented
 * interfaces and are left to subclasses. Module position values are copied into the model's
 * extras2 and handed to the state bar.
 */
package com.didi.soda.home.binder.bq;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.callback.ModelCallback;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.component.feed.model.GoodsItemRvModel;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.goodsbar.BQGoodsStateBar;
import com.didi.soda.customer.widget.goodsbar.GoodsQuantityListener;
import com.didi.soda.customer.widget.goodsbar.SoldInfoClickListener;
import com.didi.soda.home.binder.model.GoodsFooterModel;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在售商品信息Card
 */
public abstract class GoodsOnSaleBinder extends ItemBinder implements ScopeContextProvider, ModelCallback, TrackCallback, GoodsQuantityListener, SoldInfoClickListener {

    public GoodsOnSaleBinder(ItemDecorator decorator) {
        super(decorator);
        // hotpatch hook, never executed
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    @Override
    public GoodsViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The third inflate argument is false, so the view is not attached to viewGroup here; the
        // list attaches it later.
        return new GoodsViewHolder(layoutInflater.inflate(R.layout.item_bq_goods_on_sale, viewGroup, false));
    }

    @Override
    public void bind(ItemViewHolder itemViewHolder, Object o) {
        // Both casts assume the framework only routes GoodsViewHolder and GoodsFooterModel here,
        // matching create and bindDataType.
        bindGoodsItem((GoodsViewHolder) itemViewHolder, (GoodsFooterModel) o);
    }

    public void bindGoodsItem(GoodsViewHolder viewHolder, final GoodsFooterModel model) {
        // The context is taken from the image view so dip conversions and new tag views use the
        // card's own context.
        Context context = viewHolder.foodImage.getContext();
        // 食物图片
        ImageLoader.load(getScopeContext(), model.headImg)
                .transform(new BitmapTransformation[]{new ConnersTransformation(context, UiUtils.dip2px(context, 3f), 0, ConnersTransformation.CornerType.TOP)})
                .placeholder(R.drawable.common_icon_goods_default)
                .error(R.drawable.common_icon_goods_default)
                .into(viewHolder.foodImage);

        // 食物名称
        if (!TextUtils.isEmpty(model.goodsName)) {
            // Passing null on empty clears any text left from a model bound earlier to the same
            // holder.
            viewHolder.nameText.setText(model.goodsName);
        } else {
            viewHolder.nameText.setText(null);
        }

        // 食物预计时间、月售
        String etaSold = "";
        if (!TextUtils.isEmpty(model.deliveryTimeDesc)) {
            // Example: "30min" and "月售100" give "30min·月售100"; if only the monthly sales value is
            // present the text begins with the separator, and if both are empty the view shows an
            // empty string.
            etaSold += model.deliveryTimeDesc;
        }
        if (!TextUtils.isEmpty(model.saleByMonth)) {
            etaSold += "·" + model.saleByMonth;
        }
        viewHolder.etaSoldText.setText(etaSold);

        // 商品提供商信息
        if (!TextUtils.isEmpty(model.sourceText)) {
            // Cleared the same way as the name so stale source text does not carry over.
            viewHolder.sourceText.setText(model.sourceText);
        } else {
            viewHolder.sourceText.setText(null);
        }

        // 商品价格状态信息
        // 销售状态
        viewHolder.stateBar.setLimitViewVisibility(View.GONE);
        // Price, original price and the multi-SKU flag go to the state bar before its state text
        // and listeners are set.
        viewHolder.stateBar.setPrice(model.originalPrice, model.price, model.multiSku);
        // This binder is passed for both listener arguments, since it implements
        // GoodsQuantityListener and SoldInfoClickListener itself.
        viewHolder.stateBar
                .updateStateText(model.getModel(), model.soldStatusText)
                .setGoodsId(model.goodsId)
                .setSoldInfo(model.soldInfo)
                .setQuantityListener(this, this);
        // 信息传递参数
        bindModuleArguments(viewHolder, model);

        // A new listener is set on every bind so the click reports the model currently shown, not
        // one captured by an earlier bind.
        viewHolder.foodImage.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e1) {}
                }
            }

            @Override
            public void onClick(View v) {
                onModelSelected(model);
            }
        });

        // The bottom block shows when there is at least one tag or a non-empty description;
        // otherwise it and the divider are hidden together.
        if ((model.tags != null && !model.tags.isEmpty()) ||
                !TextUtils.isEmpty(model.recommendDesc)) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            // 商品标签信息
            if (model.tags != null && !model.tags.isEmpty()) {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                // Tag views are rebuilt on each bind and replace whatever the flow layout held
                // before.
                final List<TextView> textViews = createTagViews(context, model);
                viewHolder.tagLayout.setViews(textViews);
            } else {
                viewHolder.tagLayout.setVisibility(View.GONE);
            }

            // 商品描述信息
            if (!TextUtils.isEmpty(model.recommendDesc)) {
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                viewHolder.descriptionText.setText(model.recommendDesc);
            } else {
                viewHolder.descriptionText.setVisibility(View.GONE);
            }
            // 设置分隔线显示
            viewHolder.line.setVisibility(View.VISIBLE);
            // This cast requires the description's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.descriptionText.getLayoutParams();
            // 判断TAG Layout是否存在 不存在则不设置上边距
            if (View.GONE == viewHolder.tagLayout.getVisibility()) {
                layoutParams.topMargin = 0;
            } else {
                layoutParams.topMargin = UiUtils.dip2px(context, 4.0f);
            }
            // Reassigning the params applies the changed margin to the view.
            viewHolder.descriptionText.setLayoutParams(layoutParams);
        } else {
            // INVISIBLE keeps the divider's space in the layout, unlike the GONE used for the
            // bottom block.
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.bottomLayout.setVisibility(View.GONE);
        }

        // A 1dp value is converted to pixels because setElevation takes pixels.
        ViewCompat.setElevation(viewHolder.rootLayout, UiUtils.dip2px(context, 1));

        // The cover image shows only for the sold-out state; every other state hides it.
        if (GoodsAmountModel.GoodsAmountState.STATE_SOLD_OUT == model.getModel().state) {
            viewHolder.coverImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.coverImage.setVisibility(View.GONE);
        }

        // Tracking runs last, after all views reflect the model.
        onTrack(model);
    }

    /**
     * Returns one styled TextView per tag in list order; the caller only calls it with a non-null,
     * non-empty tag list.
     */
    private List<TextView> createTagViews(Context context, GoodsFooterModel model) {
        List<TextView> textViews = new ArrayList<>();
        TextView textView;

        for (String tag : model.tags) {
            textView = new TextView(context);
            textView.setIncludeFontPadding(false);
            textView.setText(tag);

            // The dimension is already in pixels, so COMPLEX_UNIT_PX stops a second scaling.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.customer_20px));
            textView.setTextColor(textView.getResources().getColor(R.color.customer_color_333333));
            textView.setBackgroundResource(R.drawable.shape_bg_bq_tip);

            // Padding is 7dp left and right and 3dp top and bottom, converted to pixels for this
            // context.
            int paddingH = UiUtils.dip2px(context, 7f);
            int paddingV = UiUtils.dip2px(context, 3f);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textViews.add(textView);
        }

        return textViews;
    }

    /**
     * 设置传递参数
     */
    private void bindModuleArguments(GoodsViewHolder viewHolder, GoodsItemRvModel model) {
        // These keys are written into the model's extras2 on every bind, overwriting values from
        // any earlier bind.
        model.extras2.putString("MODULE_ID", model.moduleId);
        model.extras2.putString("MODULE_GUIDE_ID", model.moduleGuideId);
        model.extras2.putInt("INDEX_IN_MODULE", model.indexInModule);
        model.extras2.putInt("MODULE_INDEX", model.moduleIndex);
        model.extras2.putInt("BUSINESS_MODE", model.businessMode);

        // The state bar receives the filled extras so its own callbacks can carry the module
        // position.
        viewHolder.stateBar.setExtra(model.extras2);
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Class<GoodsFooterModel> bindDataType() {
        // Must agree with the cast in bind.
        return GoodsFooterModel.class;
    }

    /**
     * Holds direct references to the card's views, found once per inflated layout.
     */
    public static class GoodsViewHolder extends ItemViewHolder<GoodsFooterModel> {
        public ImageView foodImage;
        public ImageView coverImage;
        public TextView nameText;
        public TextView etaSoldText;
        public TextView sourceText;
        public BQGoodsStateBar stateBar;
        public LinearLayout bottomLayout;
        public NovaFlowLayout tagLayout;
        public TextView descriptionText;
        public ConstraintLayout rootLayout;
        public View line;

        public GoodsViewHolder(View root) {
            super(root);
            foodImage = root.findViewById(R.id.iv_food_image);
            coverImage = root.findViewById(R.id.iv_food_cover_image);
            nameText = root.findViewById(R.id.txt_food_name);
            etaSoldText = root.findViewById(R.id.txt_food_eta_sold_number);
            sourceText = root.findViewById(R.id.txt_food_source);
            stateBar = root.findViewById(R.id.goods_state_bar);
            bottomLayout = root.findViewById(R.id.goods_bottom_layout);
            tagLayout = root.findViewById(R.id.goods_tag_layout);
            descriptionText = root.findViewById(R.id.txt_food_description);
            rootLayout = root.findViewById(R.id.goods_layout);
            line = root.findViewById(R.id.goods_line);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }
    }

}
