/*
 * Renders one payment method as a card whose child views are inflated once by initView.
 * setPayMethodItemInfo copies an item's name, description, sale text, icon, check style and state
 * onto those views and keeps the item for the getters. Its order matters: enabling runs before
 * selection, selection is forced off for disabled items, and the pending check runs last so it can
 * grey the tip. A listener set through setMethodClickListener is cleared whenever a disabled item
 * is applied afterwards.
 */
package com.didi.sdk.global.sign.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.didi.theme.DidiThemeManager;
import com.bumptech.glide.Glide;
import com.didi.hotpatch.Hack;
import com.didi.sdk.global.sign.model.data.PayMethodItemInfo;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.TextUtil;

public class PayMethodCardView extends LinearLayout {

    private ImageView iconView;
    private ImageView checkView;
    private TextView nameView;
    private TextView tipView;
    private TextView saleTipView;
    /**
     * Mirrors checkView's selected flag, so getIsSelected reads back what setIsSelected last set.
     */
    private boolean isSelected;
    /**
     * Holds the last non-null item passed in and stays null until then, which the getters check.
     */
    private PayMethodItemInfo payMethodItemInfo;

    public PayMethodCardView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public PayMethodCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PayMethodCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.one_payment_v_global_pay_list_card, this, true);
        iconView = (ImageView) rootView.findViewById(R.id.iv_paymethod_icon);
        checkView = (ImageView) rootView.findViewById(R.id.iv_paymethod_check);
        nameView = (TextView) rootView.findViewById(R.id.tv_paymethod_name);
        tipView = (TextView) rootView.findViewById(R.id.tv_paymethod_tip);
        saleTipView = (TextView) rootView.findViewById(R.id.tv_paymethod_sale_tip);
    }

    public void setPayMethodItemInfo(PayMethodItemInfo item) {
        // A null item is ignored, and the card keeps its previous content and state.
        if (item != null) {
            this.payMethodItemInfo = item;
            // Only style 1 gets the checkbox; any other value, such as 0 or 2, gets the arrow.
            if (item.style == 1) {
                setSelectStyle(STYLE.CHECK);
            } else {
                setSelectStyle(STYLE.CLICK);
            }
            nameView.setText(item.name);
            // An empty description or sale text hides its line with GONE, removing its space
            // instead of leaving a blank row.
            if (TextUtils.isEmpty(item.description)) {
                tipView.setVisibility(GONE);
            } else {
                tipView.setVisibility(VISIBLE);
                tipView.setText(item.description);
            }
            if (TextUtil.isEmpty(item.value)) {
                saleTipView.setVisibility(GONE);
            } else {
                saleTipView.setVisibility(VISIBLE);
                saleTipView.setText(item.value);
            }
            // A non-empty icon URL takes priority and is loaded by Glide into iconView.
            if (!TextUtils.isEmpty(item.iconUrl)) {
                Glide.with(getContext()).load(item.iconUrl).into(iconView);
            } else {
                // 无图标地址时按渠道使用本地图标
                switch (item.channelId) {
                    case 121:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_enterprise_selector);
                        break;
                    case 150:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_bank_selector);
                        break;
                    case 152:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_paypal_selector);
                        break;
                    case 153:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_cash_selector);
                        break;
                    case 154:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_pos_selector);
                        break;
                    case 1000:
                        iconView.setImageResource(R.drawable.one_payment_global_icon_discounts_selector);
                        break;
                    // Any other channel id, such as 151, leaves iconView's current image
                    // untouched, which on a reused card may be a previous item's icon.
                    default:
                        break;
                }
            }
            setMethodEnabled(item.isEnabled);
            // A disabled item is never shown selected: if isEnabled is false and isSelected is
            // true, the check stays unselected.
            if (item.isEnabled) {
                setIsSelected(item.isSelected);
            } else {
                setIsSelected(false);
            }
            // Runs after setMethodEnabled, so a cardStatus of 1 greys the tip even when the item
            // is enabled.
            setMethodPending(item.cardStatus);
        }
    }

    public PayMethodItemInfo getPayMethodItemInfo() {
        return payMethodItemInfo;
    }

    public int getChannelId() {
        // Returns -1 before any item has been set.
        return payMethodItemInfo != null ? payMethodItemInfo.channelId : -1;
    }

    public String getCardIndex() {
        // Returns an empty string before any item has been set; once an item is set, its own
        // cardIndex is returned as is.
        return payMethodItemInfo != null ? payMethodItemInfo.cardIndex : "";
    }

    /**
     * CHECK shows a themed checkbox whose selected state tracks the card, and CLICK shows a right
     * arrow.
     */
    public enum STYLE {
        CHECK, CLICK;

        STYLE() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    /**
     * 设置样式 {@link STYLE}
     *
     * @param style STYLE.CHECK|STYLE.CLICK
     */
    private void setSelectStyle(STYLE style) {
        if (style == STYLE.CHECK) {
            int res;
            try {
                // Any exception from the theme lookup falls back to the bundled checkbox selector,
                // so the check view still gets an image.
                res = DidiThemeManager.getIns().getResPicker(getContext()).getResIdByTheme(R.attr.checkbox_selector);
            } catch (Exception e) {
                res = R.drawable.one_payment_global_paymethod_check_selector;
            }
            checkView.setImageResource(res);
        } else if (style == STYLE.CLICK) {
            checkView.setImageResource(R.drawable.one_payment_global_check_right_arrow);
        }
    }

    /**
     * 设置选中状态
     *
     * @param isSelect
     */
    public void setIsSelected(boolean isSelect) {
        this.isSelected = isSelect;
        // Setting the view's selected flag lets a selector drawable switch its image.
        checkView.setSelected(isSelect);
    }

    /**
     * 是否选中
     */
    public boolean getIsSelected() {
        return isSelected;
    }

    /**
     * 设置卡片点击事件
     *
     * @param onCardClickListener
     */
    public void setMethodClickListener(View.OnClickListener onCardClickListener) {
        // Registers on the card itself, making the whole card the click target; a later disabled
        // item removes the listener, and enabling again does not restore it.
        this.setOnClickListener(onCardClickListener);
    }

    /**
     * 设置是否可用，不可用时移除点击事件
     *
     * @param isEnabled
     */
    private void setMethodEnabled(boolean isEnabled) {
        iconView.setEnabled(isEnabled);
        nameView.setEnabled(isEnabled);
        checkView.setEnabled(isEnabled);
        tipView.setEnabled(isEnabled);
        // saleTipView is left out here, so its enabled state is not changed.
        if (!isEnabled) {
            this.setOnClickListener(null);
        }
    }

    /**
     * 卡片状态为 1 时置灰提示信息
     *
     * @param cardStatus
     */
    private void setMethodPending(int cardStatus) {
        // Other status values leave the tip as setMethodEnabled set it; this step only ever
        // disables.
        if (cardStatus == 1) {
            tipView.setEnabled(false);
        }
    }
}
