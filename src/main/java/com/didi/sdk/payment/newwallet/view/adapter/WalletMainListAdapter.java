/*
 * Main wallet page adapter: each row is a module with a name, a description and an optional arrow,
 * plus a container of sub-item views. Row views are recycled through ViewHolder tags, but the
 * container's children are removed and rebuilt on every bind. Each sub-item's template picks one
 * of three child layouts. Template 1 items are added with their inflated params and hairline
 * dividers, and other templates get vertical margins. Taps on the header or a sub-item pass the
 * module position and sub-item index to the base class listeners.
 */
package com.didi.sdk.payment.newwallet.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.sdk.payment.R;
import com.didi.sdk.payment.newwallet.entity.WalletListItem;
import com.didi.sdk.payment.newwallet.entity.WalletListSubItem;
import com.didi.sdk.payment.newwallet.widget.HtmlTextView;
import com.didi.sdk.payment.util.PayUtil;

import java.util.ArrayList;
import java.util.List;

public class WalletMainListAdapter extends WalletBaseListAdapter {

    public WalletMainListAdapter(Context context, ArrayList<WalletListItem> list,
                               OnItemTitleClickListener itemTitleClickListener, OnItemContentClickListener itemContentClickListener) {
        super(context, list, itemTitleClickListener, itemContentClickListener);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.one_payment_list_item_wallet_mainpage, parent, false);
            holder = new ViewHolder();
            holder.itemNameText = (HtmlTextView) view.findViewById(R.id.tv_module_name);
            holder.moduleValueText = (HtmlTextView) view.findViewById(R.id.tv_module_value);
            holder.arrowImage = (ImageView) view.findViewById(R.id.iv_module_value_arrow);
            holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_module_container);
            holder.valueLayout = (LinearLayout) view.findViewById(R.id.ll_module_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        WalletListItem item = mList.get(position);

        // A null element skips all binding for this row.
        if (item != null) {
            holder.itemNameText.setHtmlText(item.moduleName);
            holder.moduleValueText.setHtmlText(item.moduleDesc);

            // The arrow and header click exist only when moduleUrl is non-empty; otherwise the
            // listener is cleared so a recycled row does not keep the previous module's handler.
            if (!TextUtils.isEmpty(item.moduleUrl)) {
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.valueLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mItemTitleClickListener != null) {
                            mItemTitleClickListener.onItemClick(position);
                        }
                    }
                });
            } else {
                holder.arrowImage.setVisibility(View.GONE);
                holder.valueLayout.setOnClickListener(null);
            }

            // The row position doubles as moduleIndex for the sub-item click callbacks.
            addModuleItems(holder.containerLayout, item.moduleItems, position);
        }

        return view;
    }

    private void addModuleItems(LinearLayout layout, List<WalletListSubItem> itemList, int moduleIndex) {

        if (layout == null) {
            return;
        }
        if (itemList == null) {
            layout.removeAllViews();
            return;
        }

        // The container belongs to a recycled row, so the old sub-item views are cleared before
        // rebuilding.
        layout.removeAllViews();

        int count = itemList.size();
        WalletListSubItem item;

        for (int i = 0; i < count; i++) {

            item = itemList.get(i);

            addSubItemView(layout, item, moduleIndex, i, count);

            // dividers only between items of template 1
            if (item.template == 1 && i != count - 1) {
                WalletMainListAdapter.this.addDivider(layout);
            }
        }
    }

    private void addSubItemView(ViewGroup parent, WalletListSubItem item, final int moduleIndex, final int itemIndex, int count) {

        int layoutId;

        // Template 1 and any unknown value both use the first child layout.
        switch (item.template) {
            case 2:
                layoutId = R.layout.one_payment_list_item_wallet_mainpage_child_2;
                break;
            case 3:
                layoutId = R.layout.one_payment_list_item_wallet_mainpage_child_3;
                break;
            default:
                layoutId = R.layout.one_payment_list_item_wallet_mainpage_child_1;
                break;
        }

        // Inflating against the parent without attaching gives the view LinearLayout params, which
        // the cast below depends on; attachment happens at addView.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

        // A new holder is built for each sub-item, and ids missing from the chosen layout leave
        // null fields.
        SubViewHolder holder = new SubViewHolder();
        holder.bgImage = (ImageView) view.findViewById(R.id.iv_module_main_bg);
        holder.nameText = (HtmlTextView) view.findViewById(R.id.tv_module_item_name);
        holder.subNameText = (HtmlTextView) view.findViewById(R.id.tv_module_item_subname);
        holder.iconImage = (ImageView) view.findViewById(R.id.iv_module_item_icon);
        holder.valueText = (HtmlTextView) view.findViewById(R.id.tv_module_item_value);
        holder.valueIcon = (ImageView) view.findViewById(R.id.iv_module_item_value);
        holder.hotPointImage = (ImageView) view.findViewById(R.id.iv_module_item_hotpoint);
        holder.descLayout = (LinearLayout) view.findViewById(R.id.ll_module_item_desc);
        holder.desc1Layout = (LinearLayout) view.findViewById(R.id.ll_module_item_desc_1);
        holder.desc1Text = (HtmlTextView) view.findViewById(R.id.tv_module_item_desc_value_1);
        holder.desc1Icon = (ImageView) view.findViewById(R.id.iv_module_item_desc_icon_1);
        holder.desc2Layout = (LinearLayout) view.findViewById(R.id.ll_module_item_desc_2);
        holder.desc2Text = (HtmlTextView) view.findViewById(R.id.tv_module_item_desc_value_2);
        holder.desc2Icon = (ImageView) view.findViewById(R.id.iv_module_item_desc_icon_2);

        view.setTag(holder);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mItemContentClickListener != null) {
                    mItemContentClickListener.onItemClick(moduleIndex, itemIndex);
                }
            }
        });

        setModuleItemValue(holder, item);

        // Template 1 views keep their inflated params, while other templates get edge-aware
        // margins.
        if (item.template == 1) {
            parent.addView(view);
        } else {

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // With count 3, item 0 gets top 18dp and bottom 0, item 1 gets top 10dp and bottom 0,
            // and item 2 gets top 10dp and bottom 18dp; a single item gets 18dp on both sides.
            params.topMargin = itemIndex == 0 ? PayUtil.dip2px(mContext, 18) : PayUtil.dip2px(mContext, 10);
            params.bottomMargin = itemIndex == count - 1 ? PayUtil.dip2px(mContext, 18) : 0;

            parent.addView(view, params);
        }
    }

    /**
     * Adds a divider one pixel tall (not one dp), full width minus 16dp on each side, tinted from
     * a color resource.
     */
    private void addDivider(ViewGroup parent) {
        View diliver = new View(mContext);
        diliver.setBackgroundColor(mContext.getResources().getColor(R.color.one_payment_1A000000));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.leftMargin = PayUtil.dip2px(mContext, 16);
        params.rightMargin = PayUtil.dip2px(mContext, 16);
        parent.addView(diliver, params);
    }
}
