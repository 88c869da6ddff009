/*
 * Fills the business detail row of a recycler list from a BusinessDetailModel: logo, name,
 * delivery-type badge, a status line, activity rows, an announcement, tip tags, and optional
 * address, phone and hours rows. create stores the parent's Context in a field that bindViews,
 * bindStatus, createTagView and bindPhones later use for inflating, string lookup and dip
 * conversion, so a holder must be created before any bind. Subclasses supply getScopeContext for
 * image loading and onText, which receives a tapped phone number. The activity, tag and phone
 * containers are emptied before refilling because holders are reused.
 */
package com.didi.soda.business.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.business.listener.TextListener;
import com.didi.soda.business.model.BusinessDetailModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.rpc.entity.ActivityInfoEntity;
import com.didi.soda.customer.rpc.entity.BusinessTipEntity;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情信息条目
 */
public abstract class BusinessDetailBinder extends ItemBinder<BusinessDetailModel, BusinessDetailBinder.BusinessDetailHolder>
        implements TextListener, ScopeContextProvider {

    /**
     * Set in inflateHolder from the parent view and read by every later bind; it stays null until
     * the first holder is created.
     */
    private Context context;
    /**
     * Minimum width in dp, applied only by applyHighlightStyle after conversion with
     * UiUtils.dip2px; applyPlainStyle sets the minimum width back to 0.
     */
    private final int minWidth = 85;
    /**
     * Left and right padding in dp, used only by the highlighted style; the plain style resets all
     * padding to 0.
     */
    private final int padding = 8;

    @Override
    public Class<BusinessDetailModel> bindDataType() {
        return BusinessDetailModel.class;
    }

    @Override
    public void bind(BusinessDetailHolder holder, BusinessDetailModel item) {
        bindItem(holder, item);
    }

    @Override
    public BusinessDetailHolder create(LayoutInflater layoutInflater, ViewGroup parent) {
        return inflateHolder(layoutInflater, parent);
    }

    public BusinessDetailHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // The Context is captured here because the bind helpers inflate views and read resources
        // through it; calling bind on a binder that never created a holder would find it null.
        context = parent.getContext();
        return new BusinessDetailHolder(layoutInflater.inflate(R.layout.item_business_detail, parent, false));
    }

    public void bindItem(BusinessDetailHolder holder, BusinessDetailModel model) {
        bindViews(holder, model);
    }

    /**
     * Binds the sections in a fixed order: basic info and status, activities, announcement, tags,
     * then the extended info rows.
     */
    private void bindViews(BusinessDetailHolder holder, BusinessDetailModel model) {
        // bind基本信息
        // 商家图标
        ImageLoader.loadIcon(getScopeContext(), model.logoImg)
                .placeholder(R.drawable.common_icon_business_logo_default)
                .error(R.drawable.common_icon_business_logo_default)
                .into(holder.logo);
        // 商家名字
        holder.name.setText(model.businessName);
        // 商家配送方式
        if (BusinessStatusChecker.isSuspended(model.deliveryType) &&
                BusinessStatusChecker.isOutOfRange(model.bizStatus.outRange)) {
            // The badge and its divider show only when isSuspended(deliveryType) and
            // isOutOfRange(bizStatus.outRange) are both true; because of short-circuiting,
            // bizStatus is read here only after isSuspended returns true.
            holder.deliveryType.setVisibility(View.VISIBLE);
            holder.deliveryDivider.setVisibility(View.VISIBLE);
        } else {
            holder.deliveryType.setVisibility(View.GONE);
            holder.deliveryDivider.setVisibility(View.GONE);
        }

        // bindStatus picks both the text and the style of this line; see its comment for how each
        // case is chosen.
        bindStatus(holder.deliveryTime, model);

        // bind商家活动
        holder.activitiesContainer.removeAllViews();
        // Each activity row is inflated with a null parent, which drops the layout root's own
        // layout params, so MATCH_PARENT width and WRAP_CONTENT height are passed explicitly in
        // addView. model.activities is iterated directly, so it must be non-null; an empty list
        // leaves the container empty.
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ActivityInfoEntity activity : model.activities) {
            View view = inflater.inflate(R.layout.item_business_activity, null, false);
            ImageView icon = (ImageView) view.findViewById(R.id.iv_business_activity);
            TextView content = (TextView) view.findViewById(R.id.tv_business_activity_msg);

            // The icon is loaded only when a URL is present; otherwise the freshly inflated
            // ImageView keeps what the layout defines.
            if (!TextUtils.isEmpty(activity.icon)) {
                ImageLoader.loadIcon(getScopeContext(), activity.icon)
                        .placeholder(R.drawable.common_logo_square_default)
                        .error(R.drawable.common_logo_square_default)
                        .into(icon);
            }

            content.setText(activity.content);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.activitiesContainer.addView(view, layoutParams);
        }

        // bind商家公告
        if (!TextUtils.isEmpty(model.announce)) {
            holder.announceIcon.setVisibility(View.VISIBLE);
            holder.announceMsg.setText(model.announce);
        } else {
            // Without an announcement, a welcome text is shown instead: the business name is
            // inserted into customer_business_notice_welcome through String.format, or
            // customer_business_notice_welcome_business is used as is when the name is empty too.
            holder.announceIcon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(model.businessName)) {
                holder.announceMsg.setText(
                        String.format(context.getResources().getString(R.string.customer_business_notice_welcome), model.businessName));
            } else {
                holder.announceMsg.setText(context.getResources().getString(R.string.customer_business_notice_welcome_business));
            }
        }

        // bind商家标签
        holder.tagsLayout.removeAllViews();
        // Tags are shown only for a non-null, non-empty tips list; each tip becomes one view from
        // createTagView, and all of them are handed to the flow layout in list order in a single
        // addViews call.
        if (null != model.tips && model.tips.size() > 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);

            List<String> tips = new ArrayList<>();
            List<View> tagViews = new ArrayList<>();

            for (BusinessTipEntity tip : model.tips) {
                tips.add(tip.content);
                tagViews.add(createTagView(tip.content, tip.icon));
            }

            holder.tagsLayout.addViews(tagViews);
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        // bind商家扩展信息

        if (!TextUtils.isEmpty(model.addr) || !TextUtils.isEmpty(model.phone) || !TextUtils.isEmpty(model.bizTimeDesc)) {
            // The divider above the extended info becomes visible when any one of address, phone
            // or business hours is non-empty.
            holder.divider.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(model.addr)) {
            holder.addressLabel.setVisibility(View.VISIBLE);
            holder.address.setVisibility(View.VISIBLE);
            holder.address.setText(model.addr);
        } else {
            holder.addressLabel.setVisibility(View.GONE);
            holder.address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(model.phone)) {
            // Earlier phone views are removed first, because bindPhones only appends and the
            // holder may be showing a previous model.
            holder.phonesContainer.removeAllViews();
            holder.phoneLabel.setVisibility(View.VISIBLE);
            holder.phonesContainer.setVisibility(View.VISIBLE);
            bindPhones(holder, model.phone);
        } else {
            holder.phoneLabel.setVisibility(View.GONE);
            holder.phonesContainer.setVisibility(View.GONE);
        }

        // The hours row follows the same pattern as the address row: label and value are both
        // shown with bizTimeDesc, or both hidden when it is empty.
        if (!TextUtils.isEmpty(model.bizTimeDesc)) {
            holder.bizTimeLabel.setVisibility(View.VISIBLE);
            holder.bizTime.setVisibility(View.VISIBLE);
            holder.bizTime.setText(model.bizTimeDesc);
        } else {
            holder.bizTimeLabel.setVisibility(View.GONE);
            holder.bizTime.setVisibility(View.GONE);
        }
    }

    /**
     * A non-empty shopStatusDesc wins and gets the highlighted style; otherwise deliveryDesc is
     * taken with the plain style. When the chosen text is empty, the result depends on
     * isOutOfRange(bizStatus.outRange): false shows getUnavailableTip highlighted, true shows the
     * formatted deliveryTime plain. The last style applied wins. For example, with shopStatusDesc
     * and deliveryDesc both empty and isOutOfRange false, the line first gets the plain style,
     * then the unavailable tip, then the highlighted style.
     */
    private void bindStatus(TextView deliveryTime, BusinessDetailModel model) {
        String statusDesc;
        if (!TextUtils.isEmpty(model.shopStatusDesc)) {
            statusDesc = model.shopStatusDesc;
            applyHighlightStyle(deliveryTime);
        } else {
            statusDesc = model.deliveryDesc;
            applyPlainStyle(deliveryTime);
        }

        if (!TextUtils.isEmpty(statusDesc)) {
            deliveryTime.setText(statusDesc);
        } else {
            if (!BusinessStatusChecker.isOutOfRange(model.bizStatus.outRange)) {
                deliveryTime.setText(BusinessStatusChecker.getUnavailableTip(context, model.bizStatus));
                applyHighlightStyle(deliveryTime);
            } else {
                deliveryTime.setText(StatusTextUtil.formatDeliveryTime(context, model.deliveryTime));
                applyPlainStyle(deliveryTime);
            }
        }
    }

    /**
     * Gives the status line its badge look: background drawable, text colour, side padding from
     * padding, and minimum width from minWidth. applyPlainStyle resets each of these four
     * properties, and bindStatus always calls one of the two, so a reused TextView does not keep
     * the badge look.
     */
    private void applyHighlightStyle(TextView textView) {
        textView.setBackgroundDrawable(textView.getContext().getResources().getDrawable(R.drawable.shape_business_status_bg));
        textView.setTextColor(ResourceUtil.getColor(R.color.customer_color_FFFFFF));
        int pad = UiUtils.dip2px(context, padding);
        textView.setPadding(pad, 0, pad, 0);
        textView.setMinWidth(UiUtils.dip2px(context, minWidth));
    }

    private void applyPlainStyle(TextView textView) {
        textView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        textView.setTextColor(ResourceUtil.getColor(R.color.customer_color_33));
        textView.setPadding(0, 0, 0, 0);
        textView.setMinWidth(0);
    }


    /**
     * The tag is inflated with a null parent, so the flow layout supplies its layout params. The
     * icon view is made visible and loaded only when icon is non-empty; otherwise it keeps the
     * visibility set in the layout.
     */
    private View createTagView(String tip, String icon) {
        // 条目内容
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_tag, null);
        TextView tipView = (TextView) view.findViewById(R.id.tv_tag_msg);
        tipView.setText(tip);
        // 标签图标
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_tag);
        if (!TextUtils.isEmpty(icon)) {
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.loadIcon(getScopeContext(), icon)
                    .placeholder(R.drawable.common_logo_square_default)
                    .error(R.drawable.common_logo_square_default)
                    .into(iconView);
        }

        return view;
    }

    /**
     * Splits the string on commas and shows at most the first three numbers, each as its own
     * tappable view. Entries after the first get a leading ", " and every entry gets a trailing
     * space, so they read as one list. For example, "a,b,c,d" gives "a ", ", b ", ", c ", and d is
     * dropped. A tap passes the raw split value, without the added separators, to onText.
     */
    private void bindPhones(BusinessDetailHolder holder, String phones) {
        if (!TextUtils.isEmpty(phones)) {
            String[] contentPhones = phones.split(",");
            int count = contentPhones.length > 3 ? 3 : contentPhones.length;
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < count; i++) {
                View view = inflater.inflate(R.layout.item_business_phone, null);

                final String phone = contentPhones[i];
                String phoneContent;
                if (i != 0) {
                    phoneContent = ", " + phone + " ";
                } else {
                    phoneContent = phone + " ";
                }

                // The cast requires the root of item_business_phone to be a TextView.
                TextView textView = (TextView) view;
                textView.setText(phoneContent);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusinessDetailBinder.this.onText(phone);
                    }
                });
                holder.phonesContainer.addView(view);
            }
        }
    }

    /**
     * Finds every view once when the holder is built, so each bind only sets content and
     * visibility; the field groups follow the sections that bindViews fills.
     */
    static class BusinessDetailHolder extends ItemViewHolder<BusinessDetailModel> {

        // 基本信息
        ImageView logo;
        TextView name;
        TextView deliveryType;
        View deliveryDivider;
        RichTextView deliveryTime;

        // 商家活动
        LinearLayout activitiesContainer;

        // 商家公告
        ImageView announceIcon;
        TextView announceMsg;

        // 商家标签
        NovaFlowLayout tagsLayout;

        // 商家扩展信息
        View divider;
        TextView addressLabel;
        TextView address;
        TextView phoneLabel;
        LinearLayout phonesContainer;
        TextView bizTimeLabel;
        TextView bizTime;

        public BusinessDetailHolder(View itemView) {
            super(itemView);

            // 基本信息
            logo = itemView.findViewById(R.id.iv_business_logo);
            name = itemView.findViewById(R.id.tv_business_name);
            deliveryType = itemView.findViewById(R.id.tv_business_delivery_type);
            deliveryDivider = itemView.findViewById(R.id.v_business_delivery_divider);
            deliveryTime = itemView.findViewById(R.id.tv_delivery_time);

            // 商家活动
            activitiesContainer = itemView.findViewById(R.id.ll_business_activities);

            // 商家公告
            announceIcon = itemView.findViewById(R.id.iv_business_announce);
            announceMsg = itemView.findViewById(R.id.tv_business_announce_msg);

            // 商家标签
            tagsLayout = itemView.findViewById(R.id.mvg_business_tags);

            // 商家扩展信息
            divider = itemView.findViewById(R.id.v_business_divider);
            addressLabel = itemView.findViewById(R.id.tv_business_address_label);
            address = itemView.findViewById(R.id.tv_business_address);
            phoneLabel = itemView.findViewById(R.id.tv_business_phone_label);
            phonesContainer = itemView.findViewById(R.id.ll_business_phones);
            bizTimeLabel = itemView.findViewById(R.id.tv_business_biz_time_label);
            bizTime = itemView.findViewById(R.id.tv_business_biz_time);
        }
    }
}
