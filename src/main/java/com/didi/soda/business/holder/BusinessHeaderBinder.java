/*
 * Binds a store-header model into a list item: a card with background, logo, name, delivery flag,
 * status text, optional activity row and announcement, then a horizontal tab strip with one tab
 * per error message. `bind` fills the card first, then the tabs. The `context` field is captured
 * in `create` and later used for every dp conversion and status tip, so `create` must run before
 * `bind`. Tabs are rebuilt only when the bound `businessId` differs from the one remembered in the
 * holder, and only then are the subclass hooks `bindHeader` and `bindContent` called. Subclasses
 * also supply `onCancel` and `getScopeContext`, which the card clicks and image loads depend on.
 */
package com.didi.soda.business.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.business.callback.CancelListener;
import com.didi.soda.business.viewmodel.BusinessHeaderModel;
import com.didi.soda.business.viewmodel.ErrorMessage;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.text.RichTextView;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.NumBubbleTextView;
import com.didi.sofa.utils.UiUtils;

import java.lang.reflect.Field;

/**
 * Abstract binder; a subclass must implement `bindHeader`, `bindContent`, `onCancel` and
 * `getScopeContext`.
 */
public abstract class BusinessHeaderBinder extends ItemBinder<BusinessHeaderModel, BusinessHeaderBinder.BusinessHeaderHolder>
        implements CancelListener, ScopeContextProvider {
    /**
     * Dp sizes converted to pixels with `UiUtils.dip2px` at bind time, for example `heightLargeDp`
     * is 28dp and `heightMediumDp` is 15dp.
     */
    private final int bigPaddingDp = 24;
    private final int heightLargeDp = 24 + 4;
    private final int heightMediumDp = 10 + 5;
    private final int paddingDp = 10;
    private final int topMarginDp = 12;
    private final int minWidthDp = 85;
    private final int paddingSmallDp = 8;

    /**
     * Set from the parent in `create`; it is null until the first holder is created.
     */
    private Context context = null;

    @NonNull
    @Override
    public BusinessHeaderHolder create(LayoutInflater inflater, ViewGroup parent) {
        // Captures the parent's context for later pixel conversions and string lookups in this
        // binder.
        context = parent.getContext();
        View rootView = inflater.inflate(R.layout.item_business_header, parent, false);
        return new BusinessHeaderHolder(rootView);
    }

    /**
     * Card content is bound before the tabs, so the tab hooks see a holder whose card views are
     * already filled.
     */
    @Override
    public void bind(@NonNull final BusinessHeaderHolder holder, @NonNull BusinessHeaderModel item) {
        bindCardContent(holder, item);
        bindTabs(holder, item);
    }

    @Override
    public Class<BusinessHeaderModel> bindDataType() {
        return BusinessHeaderModel.class;
    }

    /**
     * 商户信息与头部
     */
    private void bindCardContent(@NonNull final BusinessHeaderHolder holder, @NonNull BusinessHeaderModel item) {
        // 1. background image
        ImageLoader.loadImage(getScopeContext(), item.bgImg)
                .placeholder(R.drawable.common_icon_business_header_bg)
                .error(R.drawable.common_icon_business_header_bg)
                .into(holder.backgroundView);

        // 2. logo image
        ImageLoader.loadIcon(getScopeContext(), item.logoImg)
                .placeholder(R.drawable.common_icon_business_logo_default)
                .error(R.drawable.common_icon_business_logo_default)
                .into(holder.logoView);

        // 3. business name
        if (!TextUtils.isEmpty(item.businessName)) {
            // A non-empty name shows both the name and the detail arrow; an empty one makes both
            // INVISIBLE, so they still keep their layout space.
            holder.nameView.setText(item.businessName);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.detailEnterView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setVisibility(View.INVISIBLE);
            holder.detailEnterView.setVisibility(View.INVISIBLE);
        }

        // 4. delivery type
        bindFlags(holder, item);

        //  5. 配送时间/营业状态
        bindStatus(holder.statusDescView, item);

        // 6. activity
        if (!TextUtils.isEmpty(item.activityContent)) {
            // The activity row is shown only when its text is non-empty; the icon alone never
            // makes the row visible.
            holder.activityLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadIcon(getScopeContext(), item.activityIcon)
                    .placeholder(R.drawable.common_logo_square_default)
                    .error(R.drawable.common_logo_square_default)
                    .into(holder.activityIconView);
            holder.activityMsgView.setText(item.activityContent);
        } else {
            // GONE (not INVISIBLE) removes the row's space, which is why `bindLogoHeight` adjusts
            // the spacer below it.
            holder.activityLayout.setVisibility(View.GONE);
        }

        // 7. announce
        if (!TextUtils.isEmpty(item.announce)) {
            // An empty or null announcement collapses the view to GONE.
            holder.announceView.setVisibility(View.VISIBLE);
            holder.announceView.setText(item.announce);
        } else {
            holder.announceView.setVisibility(View.GONE);
        }

        //8. 底部占位view的height需要根据公告和活动选择的高度
        bindLogoHeight(holder, item);


        // Both the card and the logo forward taps to `onCancel`; the listeners are replaced on
        // every bind.
        holder.cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });

        holder.logoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });


    }

    /**
     * Shows the delivery-type label and its divider together, only when `deliveryType` equals 2
     * and `BusinessStatusChecker` reports the business available; every other case hides both.
     */
    private void bindFlags(@NonNull BusinessHeaderHolder holder, @NonNull BusinessHeaderModel item) {
        BusinessStatus bizStatus = item.bizStatus;

        if (item.deliveryType == 2) {
            if (BusinessStatusChecker.isBusinessAvailable(bizStatus)) {
                holder.deliveryTypeView.setVisibility(View.VISIBLE);
                holder.deliveryDividerView.setVisibility(View.VISIBLE);
            } else {
                holder.deliveryTypeView.setVisibility(View.GONE);
                holder.deliveryDividerView.setVisibility(View.GONE);
            }
        } else {
            holder.deliveryTypeView.setVisibility(View.GONE);
            holder.deliveryDividerView.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the status text and its style. A non-empty `shopStatusDesc` wins and gets the tag
     * style; otherwise `deliveryDesc` is used in plain style.
     */
    private void bindStatus(@NonNull TextView statusView, @NonNull BusinessHeaderModel item) {
        String status;
        if (!TextUtils.isEmpty(item.shopStatusDesc)) {
            status = item.shopStatusDesc;
            applyTagStyle(statusView);
        } else {
            status = item.deliveryDesc;
            applyPlainStyle(statusView);
        }

        // When both descriptions are empty, the text comes from `getUnavailableTip`, styled as a
        // tag if the business is unavailable and plain otherwise.
        if (!TextUtils.isEmpty(status)) {
            statusView.setText(status);
        } else if (!BusinessStatusChecker.isBusinessAvailable(item.bizStatus)) {
            statusView.setText(BusinessStatusChecker.getUnavailableTip(context, item.bizStatus));
            applyTagStyle(statusView);
        } else {
            statusView.setText(BusinessStatusChecker.getUnavailableTip(context, item.bizStatus));
            applyPlainStyle(statusView);
        }

    }

    /**
     * Badge look: shaped background, white text, 8dp side padding and an 85dp minimum width. All
     * four properties are set so a recycled view drops its previous plain style.
     */
    private void applyTagStyle(TextView statusView) {
        Context c = statusView.getContext();
        Drawable bg = c.getResources().getDrawable(R.drawable.shape_business_status_bg);
        statusView.setBackgroundDrawable(bg);
        statusView.setTextColor(ResourceUtil.getColor(R.color.customer_color_FFFFFF));

        int padding = UiUtils.dip2px(context, paddingSmallDp);
        statusView.setPadding(padding, 0, padding, 0);

        int minWidth = UiUtils.dip2px(context, minWidthDp);
        statusView.setMinWidth(minWidth);
    }

    /**
     * Undoes every property `applyTagStyle` sets, so switching back from a tag leaves no
     * background, padding or minimum width behind.
     */
    private void applyPlainStyle(TextView statusView) {
        statusView.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
        statusView.setTextColor(ResourceUtil.getColor(R.color.customer_color_33));

        statusView.setPadding(0, 0, 0, 0);
        statusView.setMinWidth(0);
    }

    /**
     * Sets the bottom spacer height from which optional rows are present: neither gives 28dp,
     * activity only gives 15dp, and announcement alone or both give 10dp.
     */
    private void bindLogoHeight(@NonNull BusinessHeaderHolder holder, @NonNull BusinessHeaderModel item) {
        if (TextUtils.isEmpty(item.activityContent) && TextUtils.isEmpty(item.announce)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bottomBlockView.getLayoutParams();
            params.height = UiUtils.dip2px(context, heightLargeDp);
            holder.bottomBlockView.setLayoutParams(params);
        } else if (!TextUtils.isEmpty(item.activityContent) && TextUtils.isEmpty(item.announce)) {
            // Activity only: 15dp, between the 28dp empty case and the 10dp announcement cases.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bottomBlockView.getLayoutParams();
            params.height = UiUtils.dip2px(context, heightMediumDp);
            holder.bottomBlockView.setLayoutParams(params);
        } else if (TextUtils.isEmpty(item.activityContent) && !TextUtils.isEmpty(item.announce)) {
            // Announcement only: in addition to the 10dp spacer, the announcement gets a 12dp top
            // margin. This branch is the only place that margin is written.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bottomBlockView.getLayoutParams();
            params.height = UiUtils.dip2px(context, paddingDp);
            holder.bottomBlockView.setLayoutParams(params);
            // The layout params are cast to ConstraintLayout params, so the announcement view must
            // sit directly inside a ConstraintLayout.
            ConstraintLayout.LayoutParams announceParams = (ConstraintLayout.LayoutParams) holder.announceView.getLayoutParams();
            announceParams.topMargin = UiUtils.dip2px(context, topMarginDp);
            holder.announceView.setLayoutParams(announceParams);
        } else {
            // Both activity and announcement present: 10dp spacer, with the announcement margin
            // left as it is.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bottomBlockView.getLayoutParams();
            params.height = UiUtils.dip2px(context, paddingDp);
            holder.bottomBlockView.setLayoutParams(params);
        }
    }

    /**
     * 有两个限制条件：
     * 1. 当业务ID两次bind不同时，才重新设置；
     * 2. 当存在消息分类的tab时，才会显示；
     */
    private void bindTabs(@NonNull final BusinessHeaderHolder holder, final BusinessHeaderModel item) {
        // If this holder already built tabs for the same `businessId`, nothing is rebuilt and the
        // hooks are not called again. A different id first clears the old tabs and the remembered
        // item.
        if (holder.tabItem != null && item != null) {
            if (holder.tabItem.businessId.equals(item.businessId)) {
                return;
            }
            holder.cateTabLayout.removeAllTabs();
            holder.tabItem = null;
        }

        // Null or empty `errorMessages` means no tabs; the strip is left as it is, and only the
        // divider below becomes INVISIBLE.
        boolean hasCates = item.errorMessages != null && item.errorMessages.size() > 0;
        if (hasCates) {

            // Kept INVISIBLE until the posted runnable in `decorateTabs` has resized the tabs and
            // made the strip VISIBLE.
            holder.cateTabLayout.setVisibility(View.INVISIBLE);

            int len = item.errorMessages.size();

            for (int i = 0; i < len; i += 1) {
                ErrorMessage msg = item.errorMessages.get(i);

                TabLayout.Tab tab = holder.cateTabLayout.newTab();
                tab.setCustomView(R.layout.item_business_cate_item);

                // The number bubble is shown only for a positive `status`, and displays that
                // value.
                if (msg.status > 0) {
                    tab.getCustomView().findViewById(R.id.tv_menu_amount).setVisibility(View.VISIBLE);
                    ((NumBubbleTextView) tab.getCustomView().findViewById(R.id.tv_menu_amount)).setNum(msg.status);
                }

                TextView nameView = tab.getCustomView().findViewById(R.id.tv_business_menu_name);
                bindMenuName(nameView, msg.subTitle);

                // Tabs are added in list order, so tab index i matches `errorMessages.get(i)`.
                holder.cateTabLayout.addTab(tab);
            }

            // Tab resizing is posted to run later; `bindHeader` and `bindContent` below therefore
            // run before the tabs have their final widths.
            decorateTabs(holder.cateTabLayout);

            bindHeader(holder);

            bindContent(holder, item);

            // Remembered only after a successful build, so the early return above applies only to
            // items that actually produced tabs.
            holder.tabItem = item;
        }

        if (hasCates) {
            holder.cateDividerView.setVisibility(View.VISIBLE);
        } else {
            holder.cateDividerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 按照 GBK 编码估算中英文混合的最小宽度，
     * 如果一行可以容纳，则单行显示。
     * 如果不能容纳，则按照字节数目，由第一行容纳一半左右，第二行容纳完全，超出部分用省略号表示。
     * tab 与 tab 的间距为 10dp。
     */
    private void bindMenuName(TextView nameView, String name) {
        // Names up to 12 GBK bytes stay on one line, for example 6 Chinese characters or 12 ASCII
        // letters.
        if (gbkLength(name) <= 12) {
            nameView.setText(name);
        } else {
            String ellipsed = ellipsize(name);
            nameView.setText(ellipsed);
        }
    }

    /**
     * Builds two lines: the first is `halfChunk`, and the second is the rest of `firstChunk`.
     * Example: 15 Chinese characters (30 bytes) give a first chunk of 12 characters and a half
     * chunk of 6. Because 30 > 24, the first chunk becomes 11 characters plus "...", so line two
     * is 5 characters plus "...".
     */
    private String ellipsize(String name) {
        String firstChunk = firstChunk(name);
        String halfChunk = halfChunk(name);
        int halfLen = halfChunk.length();
        int totalLen = gbkLength(name);
        if (totalLen > 24) {
            // Drops the last character of the 24-byte chunk and appends "..." to mark the cut
            // text.
            firstChunk = firstChunk.substring(0, firstChunk.length() - 1) + "...";
        }
        // The second line starts at the half chunk's character count. With 8 Chinese characters
        // (16 bytes) the result is 4 characters, a line break, then the other 4.
        String ellipsed = halfChunk + "\r\n" + firstChunk.substring(halfLen, firstChunk.length());
        return ellipsed;
    }

    /**
     * Returns the prefix whose byte count first reaches 24. If the limit is never reached, the
     * loop ends with i equal to the length and the whole name is returned.
     */
    private String firstChunk(String name) {
        int firstLength = 0;
        int maxLen = 24;
        int len = name.length();
        int i = 1;
        // After each step, `firstLength` holds the GBK bytes of characters 0..i-1, so breaking at
        // i keeps exactly those characters.
        for (; i < len; i += 1) {
            firstLength += gbkLength(name.substring(i - 1, i));
            if (firstLength >= maxLen) {
                break;
            }
        }
        return name.substring(0, i);
    }

    /**
     * Returns the shortest prefix reaching half of the byte total, where the total is capped at 24
     * bytes and rounded up to even. For example, 30 bytes cap to 24, the half is 12, and 6 Chinese
     * characters are returned.
     */
    private String halfChunk(String name) {
        int maxLen = 24;
        int len = name.length();
        int total = gbkLength(name);
        if (total > maxLen) {
            total = maxLen;
        }
        // Rounding an odd total up makes the half a whole number of bytes, so 13 bytes give a half
        // of 7, not 6.
        if (total % 2 == 1) {
            total += 1;
        }
        int halfLength = total / 2;
        int halfLen = 0;
        int i = 1;
        for (; i < len; i += 1) {
            halfLen += gbkLength(name.substring(i - 1, i));
            if (halfLen >= halfLength) {
                break;
            }
        }
        return name.substring(0, i);
    }

    /**
     * Returns the name's byte count in the GBK charset, where a Chinese character counts 2 and
     * ASCII counts 1. Null, empty, or a failed encoding all yield 0.
     */
    private int gbkLength(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                return name.getBytes("GBK").length;
            } catch (Exception e) {
            }
        }
        return 0;
    }

    // Reaches TabLayout's private tab strip through reflection so each tab is sized to its custom view.
    private void decorateTabs(final TabLayout tabLayout) {
        // Posting runs the resize on a later pass of the tab layout's message queue, after the
        // tabs just added are attached.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reads the private fields "slidingTabIndicator" and "customView" (their names in
                    // the design library 28). If the TabLayout in use names them differently, the
                    // exception is only logged.
                    Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    field.setAccessible(true);
                    LinearLayout layout = (LinearLayout) field.get(tabLayout);
                    // The first tab gets a 5dp left margin and later tabs get 10dp; every tab gets
                    // a 10dp right margin.
                    int normalPadding = UiUtils.dip2px(tabLayout.getContext(), 5);
                    int defaultPadding = UiUtils.dip2px(tabLayout.getContext(), 10);
                    for (int i = 0; i < layout.getChildCount(); i += 1) {
                        View child = layout.getChildAt(i);

                        Field contentView = child.getClass().getDeclaredField("customView");
                        contentView.setAccessible(true);
                        View customView = (View) contentView.get(child);

                        // Clears the tab view's own padding, so its width comes only from the
                        // custom view measured below.
                        child.setPadding(0, 0, 0, 0);

                        // A custom view not yet laid out reports width 0, so it is measured with
                        // unspecified specs to get its natural width.
                        int width = customView.getWidth();
                        if (width == 0) {
                            customView.measure(0, 0);
                            width = customView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                        params.width = width;

                        // Only the first tab uses the smaller left margin, so the strip starts 5dp
                        // from its edge.
                        if (i == 0) {
                            params.leftMargin = normalPadding;
                        } else {
                            params.leftMargin = defaultPadding;
                        }
                        params.rightMargin = defaultPadding;
                        child.setLayoutParams(params);
                        child.invalidate();
                    }
                    // Reached only if reflection succeeds; on either caught exception the strip
                    // stays INVISIBLE as `bindTabs` left it.
                    tabLayout.setVisibility(View.VISIBLE);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hook called right after a new tab set is built, before the tab widths are adjusted.
     */
    public abstract void bindHeader(BusinessHeaderHolder holder);

    /**
     * Hook called after `bindHeader` with the item whose tabs were just built; it is not called on
     * the early return.
     */
    public abstract void bindContent(BusinessHeaderHolder holder, BusinessHeaderModel item);

    /**
     * Holds every header view, looked up once by id, plus the item that last produced tabs.
     */
    public static class BusinessHeaderHolder extends ItemViewHolder<BusinessHeaderModel> {
        ImageView backgroundView;
        ImageView logoView;
        ConstraintLayout cardLayout;
        TextView nameView;
        ImageView detailEnterView;
        TextView deliveryTypeView;
        View deliveryDividerView;
        RichTextView statusDescView;
        RelativeLayout activityLayout;
        ImageView activityIconView;
        TextView activityMsgView;
        TextView announceView;
        View bottomBlockView;
        LinearLayout cateContainerView;
        LinearLayout cateLayout;
        TabLayout cateTabLayout;
        View cateDividerView;
        /** Item whose tabs this holder built; set only when tabs were actually built. */
        BusinessHeaderModel tabItem;

        /**
         * Each view is looked up by id; the fields are null if the inflated layout lacks that id.
         */
        public BusinessHeaderHolder(View itemView) {
            super(itemView);

            backgroundView = itemView.findViewById(R.id.iv_business_bg);
            logoView = itemView.findViewById(R.id.iv_business_logo);
            cardLayout = itemView.findViewById(R.id.cl_business_card);
            nameView = itemView.findViewById(R.id.tv_business_name);
            detailEnterView = itemView.findViewById(R.id.iv_business_detail_enter);
            deliveryTypeView = itemView.findViewById(R.id.tv_business_delivery_type);
            deliveryDividerView = itemView.findViewById(R.id.v_business_delivery_divider);
            statusDescView = itemView.findViewById(R.id.tv_business_status_desc);
            activityLayout = itemView.findViewById(R.id.rl_business_activity);
            activityIconView = itemView.findViewById(R.id.iv_business_activity);
            activityMsgView = itemView.findViewById(R.id.tv_business_activity_msg);
            announceView = itemView.findViewById(R.id.tv_business_announce);
            bottomBlockView = itemView.findViewById(R.id.v_bottom_block_holder);
            cateContainerView = itemView.findViewById(R.id.ll_cate_contain_in_rv);
            cateLayout = itemView.findViewById(R.id.ll_cate_layout);
            cateTabLayout = itemView.findViewById(R.id.tl_cate);
            cateDividerView = itemView.findViewById(R.id.v_cate_divider);
        }

        public ImageView getLogoView() {
            return logoView;
        }

        public TextView getAnnounceView() {
            return announceView;
        }

        public ConstraintLayout getCardLayout() {
            return cardLayout;
        }

        public LinearLayout getCateContainer() { return cateContainerView; }

        public LinearLayout getCateLayout() { return cateLayout; }

        public TabLayout getCateTabLayout() { return cateTabLayout; }

    }
}
