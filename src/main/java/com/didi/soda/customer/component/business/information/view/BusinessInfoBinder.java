/*
 * Abstract recycler item binder that inflates the restaurant row layout and fills it from a
 * BusinessModel. bind and create hand off to bindItem and createViewHolder, which subclasses can
 * override. Through the implemented interfaces, subclasses also supply the scope context for image
 * loading, the click handler and the tracking callback. Holders are reused for different models,
 * so bindItem sets visibility for every optional part on each pass: status, delivery line, tags,
 * badge and description. Tracking is reported at the end of every bind.
 */
package com.didi.soda.customer.component.business.information.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.business.information.listener.BusinessInfoListener;
import com.didi.soda.customer.component.business.information.model.BusinessModel;
import com.didi.soda.customer.component.business.information.model.ContentTag;
import com.didi.soda.customer.component.feed.callback.TrackCallback;
import com.didi.soda.customer.tracker.model.TrackerBaseModel;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.customer.widget.CustomerBusinessImageView;
import com.didi.soda.customer.widget.NumBubbleTextView;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BusinessInfoBinder extends ItemBinder<BusinessModel, BusinessInfoBinder.BusinessInfoViewHolder>
        implements ScopeContextProvider, BusinessInfoListener, TrackCallback {
    /**
     * Converted to pixels and passed as the status label's minimum width.
     */
    private static final float CORNER_DP = 50f;

    @Override
    public void bind(BusinessInfoViewHolder holder, BusinessModel model) {
        bindItem(holder, model);
    }

    @Override
    public BusinessInfoViewHolder create(LayoutInflater inflater, ViewGroup group) {
        return createViewHolder(inflater, group);
    }

    protected BusinessInfoBinder(ItemDecorator itemDecorator) {
        super(itemDecorator);
    }

    protected BusinessInfoBinder() {
    }

    /**
     * attachToRoot is false because the recycler attaches the item view itself. The holder looks
     * up its child views once, here.
     */
    public BusinessInfoViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new BusinessInfoViewHolder(layoutInflater.inflate(R.layout.item_business_information, viewGroup, false));
    }

    public void bindItem(BusinessInfoViewHolder viewHolder, final BusinessModel model) {
        Context context = viewHolder.logoView.getContext();

        // Placeholder and error both use the default square logo, so a failed load still shows a
        // logo.
        ImageLoader.load(getScopeContext(), model.logoImg)
                .centerCrop()
                .placeholder(R.drawable.common_logo_square_default)
                .error(R.drawable.common_logo_square_default)
                .into(viewHolder.logoView.getIcon());

        viewHolder.nameView.setText(model.shopName);
        bindSoldNumber(context, viewHolder, model);
        bindStatus(viewHolder, model);

        // Delivery time shows only when the time is positive and the restaurant is available. For
        // example, a time of 30 with distance "1.2km" gives the formatted time, a space, then
        // "1.2km". In any other case the view becomes INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (model.deliveryTime > 0 && BusinessStatusChecker.isBusinessAvailable(model.businessStatus)) {
            viewHolder.sendTimeView.setVisibility(View.VISIBLE);
            String sendTimeStr = StatusTextUtil.formatDeliveryTime(context, model.deliveryTime);
            if(!TextUtils.isEmpty(model.shopDistance)){
                sendTimeStr = sendTimeStr + " " + model.shopDistance;
            }
            viewHolder.sendTimeView.setText(sendTimeStr);
        } else {
            viewHolder.sendTimeView.setVisibility(View.INVISIBLE);
        }

        // Tag views are created fresh on each bind. The flow layout is emptied first so that a
        // reused row doesn't pile up tags from earlier models.
        List<TextView> activityTextViews = new ArrayList<>();
        for (ContentTag contentTag : model.contentTags) {
            activityTextViews.add(createTagView(context, contentTag));
        }

        viewHolder.activityFlowView.removeAllViews();
        if (!activityTextViews.isEmpty()) {
            viewHolder.activityFlowView.setVisibility(View.VISIBLE);
            viewHolder.activityFlowView.addViews(activityTextViews);
        } else {
            viewHolder.activityFlowView.setVisibility(View.GONE);
        }

        if (model.badgeNum > 0) {
            viewHolder.goodsNumView.setVisibility(View.VISIBLE);
            viewHolder.goodsNumView.setNum(model.badgeNum);
        } else {
            viewHolder.goodsNumView.setVisibility(View.GONE);
        }

        // Only TYPE_4 rows get the filled background; all other rows reset to transparent so a
        // reused row loses it.
        if (model.type == BusinessModel.TYPE_4) {
            viewHolder.shopNameContainer.setBackgroundResource(R.color.customer_color_FAFAFA);
        } else {
            viewHolder.shopNameContainer.setBackgroundResource(R.color.transparent);
        }

        // A new listener is set on each bind and captures this model, so a tap on a reused row
        // reports the restaurant it currently shows.
        viewHolder.shopNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBusinessClick(model);
            }
        });
        // With no description, the text is cleared as well as hidden.
        if (!TextUtils.isEmpty(model.cateDesc)) {
            viewHolder.cateDescView.setVisibility(View.VISIBLE);
            viewHolder.cateDescView.setText(model.cateDesc);
        } else {
            viewHolder.cateDescView.setText(null);
            viewHolder.cateDescView.setVisibility(View.GONE);
        }
        // Runs after all views are bound, once for every bind call, so it fires again each time
        // the row is rebound.
        onTrack((TrackerBaseModel) model);
    }


    /**
     * An empty tip from getUnavailableTip hides the label. Otherwise the label gets the tip, the
     * status background and a minimum width of CORNER_DP converted to pixels.
     */
    private void bindStatus(BusinessInfoViewHolder viewHolder, BusinessModel model) {
        BusinessStatus businessStatus = model.businessStatus;
        Context context = viewHolder.statusView.getContext();
        String statusDesc = BusinessStatusChecker.getUnavailableTip(context, businessStatus);
        if (!TextUtils.isEmpty(statusDesc)) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            Drawable background = context.getResources().getDrawable(R.drawable.shape_business_status_bg);
            // The cast to int below drops any fractional pixel.
            final float radius = UiUtils.dip2px(context, CORNER_DP);
            applyStatus(viewHolder.statusView, statusDesc, background, (int) radius);
        } else {
            viewHolder.statusView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns silently when the view is missing.
     */
    private void applyStatus(TextView textView, String text, Drawable background, int minWidth) {
        if (textView == null) {
            return;
        }

        textView.setText(text);
        textView.setBackgroundDrawable(background);
        textView.setMinWidth(minWidth);
    }

    /**
     * Builds a single-line tag label in code: 11sp text, the color resolved from the tag's
     * resource id, a tag background, 6dp horizontal and 0.5dp vertical padding, and an ellipsis at
     * the end for long text. Font padding is turned off to keep the label tight.
     */
    private TextView createTagView(Context context, ContentTag contentTag) {
        TextView textView = new TextView(context);
        textView.setText(contentTag.text);
        textView.setTextColor(context.getResources().getColor(contentTag.textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_tag_bg_red));
        textView.setIncludeFontPadding(false);
        int paddingH = DisplayUtils.dip2px(context, 6f);
        int paddingV = DisplayUtils.dip2px(context, 0.5f);
        textView.setPadding(paddingH, paddingV, paddingH, paddingV);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    /**
     * Builds one line from monthly sales and per-capita. When there is no sales text a fallback
     * string is used, and a non-empty perCapita is appended after a single space.
     */
    private void bindSoldNumber(Context context, BusinessInfoViewHolder viewHolder, BusinessModel model) {
        String sold;
        if (!TextUtils.isEmpty(model.saleByMonth)) {
            sold = StatusTextUtil.formatSaleByMonth(context, model.saleByMonth);
        } else {
            sold = context.getResources().getString(R.string.customer_restaurant_fuzzy_sale_empty);
        }
        if(!TextUtils.isEmpty(model.perCapita)){
            sold += " " + model.perCapita;
        }
        viewHolder.soldNumView.setText(sold);
    }

    /**
     * Tells the adapter that this binder handles BusinessModel items.
     */
    @Override
    public Class<BusinessModel> bindDataType() {
        return BusinessModel.class;
    }

    /**
     * Looks up every child view once, at construction. bindItem reads these fields directly, so
     * the ids must exist in the item layout.
     */
    public static class BusinessInfoViewHolder extends ItemViewHolder<BusinessModel> {
        private LinearLayout shopNameContainer;
        private CustomerBusinessImageView logoView;
        private TextView nameView;
        private TextView statusView; //****餐厅状态
        private TextView soldNumView; //销量
        private TextView sendTimeView; //送达时间
        private TextView cateDescView; //餐厅描述
        private NumBubbleTextView goodsNumView;

        private NovaFlowLayout activityFlowView;

        public BusinessInfoViewHolder(View itemView) {
            super(itemView);
            shopNameContainer = (LinearLayout) findViewById(R.id.ll_business_information);
            logoView = (CustomerBusinessImageView) findViewById(R.id.iv_business_logo);
            nameView = (TextView) findViewById(R.id.tv_business_name);
            statusView = (TextView) findViewById(R.id.tv_business_status_desc);
            soldNumView = (TextView) findViewById(R.id.tv_business_sold_number);
            sendTimeView = (TextView) findViewById(R.id.tv_business_send_time);
            cateDescView = (TextView) findViewById(R.id.tv_business_cate_desc_textView);
            goodsNumView = (NumBubbleTextView) findViewById(R.id.tv_goods_num);
            activityFlowView = (NovaFlowLayout) findViewById(R.id.nfl_activity_info);
        }
    }
}
