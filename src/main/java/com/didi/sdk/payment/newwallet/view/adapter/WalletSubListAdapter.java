/*
 * Second-page wallet adapter: it binds module rows the same way as the main page adapter, and
 * shows a top spacer only above the first row. Every sub-item uses one child layout with a
 * selector background, set in code. An empty 6dp spacer separates each pair of sub-items. The
 * container's children are rebuilt on every bind, and taps report the module position and sub-item
 * index to the base class listeners.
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

public class WalletSubListAdapter extends WalletBaseListAdapter {
    public WalletSubListAdapter(Context context, ArrayList<WalletListItem> list,
                              OnItemTitleClickListener itemTitleClickListener, OnItemContentClickListener itemContentClickListener) {
        super(context, list, itemTitleClickListener, itemContentClickListener);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;

        // New rows inflate and look up views once; recycled rows take the holder from the view
        // tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.one_payment_list_item_wallet_secondpage, parent, false);
            holder = new ViewHolder();
            holder.itemNameText = (HtmlTextView) view.findViewById(R.id.tv_module_name);
            holder.moduleValueText = (HtmlTextView) view.findViewById(R.id.tv_module_value);
            holder.arrowImage = (ImageView) view.findViewById(R.id.iv_module_value_arrow);
            holder.containerLayout = (LinearLayout) view.findViewById(R.id.ll_module_container);
            holder.topEmptyLayout = (LinearLayout) view.findViewById(R.id.ll_module_top_empty);
            holder.valueLayout = (LinearLayout) view.findViewById(R.id.ll_module_value);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The visibility is set on every bind because a recycled row may have been position 0
        // before.
        if (position == 0) {
            holder.topEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.topEmptyLayout.setVisibility(View.GONE);
        }


        WalletListItem item = mList.get(position);

        if (item != null) {
            holder.itemNameText.setHtmlText(item.moduleName);
            holder.moduleValueText.setHtmlText(item.moduleDesc);

            // Without a moduleUrl the arrow hides and the click listener is cleared, so a reused
            // row does not keep an old handler.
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


            // The row position is passed on as moduleIndex for the sub-item clicks.
            addModuleItems(holder.containerLayout, item.moduleItems, position);
        }

        return view;
    }

    /**
     * A null item list clears the container and returns, so no earlier children are kept.
     */
    private void addModuleItems(LinearLayout layout, List<WalletListSubItem> itemList, int moduleIndex) {

        if (layout == null) {
            return;
        }
        if (itemList == null) {
            layout.removeAllViews();
            return;
        }

        int count = itemList.size();
        WalletListSubItem item;

        // The rows are recycled, so earlier sub-item views must go before new ones are added.
        layout.removeAllViews();

        for (int i = 0; i < count; i++) {

            item = itemList.get(i);

            addSubItemView(layout, item, moduleIndex, i);

            // A spacer follows every item but the last, so three items make five children: item,
            // spacer, item, spacer, item.
            if (i != count - 1) {
                WalletSubListAdapter.this.addDivider(layout);
            }
        }
    }

    private void addSubItemView(ViewGroup parent, WalletListSubItem item, final int moduleIndex, final int itemIndex) {

        // With a null parent, the child layout's root layout attributes are dropped, and addView
        // uses the container's default layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.one_payment_list_item_wallet_secondpage_child, null);
        view.setBackgroundResource(R.drawable.one_payment_wallet_secondpage_subitem_bg_selector);

        // bgImage and subNameText are not looked up here, so they stay null, and
        // setModuleItemValue skips them.
        SubViewHolder holder = new SubViewHolder();
        holder.nameText = (HtmlTextView) view.findViewById(R.id.tv_module_item_name);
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

        // Binding happens before addView, and the click listener above reports this sub-item's
        // index within its module.
        setModuleItemValue(holder, item);

        parent.addView(view);
    }

    // empty spacer between sub items
    private void addDivider(ViewGroup parent) {
        // The spacer has no background, so it only adds 6dp of full-width empty height.
        View divider = new View(mContext);
        parent.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PayUtil.dip2px(mContext, 6)));
    }
}
