/*
 * Shared base for the wallet page list adapters. It holds the module list, the context and two
 * click listeners, and answers count, item and id queries for the list view. Subclasses supply
 * getView and build the holders. They then call setModuleItemValue, which fills a sub-item's
 * images, texts, hot point and value, and hands the description list to setModuleItemDescValue for
 * up to two rows. setModuleItemValue null-checks subNameText, valueIcon and the images, so a
 * layout may omit those views, but nameText, hotPointImage and valueText must exist.
 */
package com.didi.sdk.payment.newwallet.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.payment.newwallet.entity.WalletListItem;
import com.didi.sdk.payment.newwallet.entity.WalletListSubItem;
import com.didi.sdk.payment.newwallet.widget.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class WalletBaseListAdapter extends BaseAdapter {

    /**
     * Receives the module's position in mList when its header value area is tapped; the subclasses
     * only wire it when that module has a non-empty moduleUrl.
     */
    public interface OnItemTitleClickListener {

        void onItemClick(int position);
    }

    /**
     * moduleIndex is the module's position in mList, and position is the sub-item's index within
     * that module's moduleItems.
     */
    public interface OnItemContentClickListener {

        void onItemClick(int moduleIndex, int position);
    }

    protected Context mContext;

    protected ArrayList<WalletListItem> mList;

    protected OnItemTitleClickListener mItemTitleClickListener;

    protected OnItemContentClickListener mItemContentClickListener;

    /**
     * Keeps the caller's list reference, so later edits to that list show once
     * notifyDataSetChanged is called.
     */
    public WalletBaseListAdapter(Context context, ArrayList<WalletListItem> list, OnItemTitleClickListener itemTitleClickListener, OnItemContentClickListener itemContentClickListener) {
        mContext = context;
        mList = list;
        mItemTitleClickListener = itemTitleClickListener;
        mItemContentClickListener = itemContentClickListener;
    }

    @Override
    public int getCount() {
        return CollectionUtil.size(mList);
    }

    @Override
    public WalletListItem getItem(int i) {
        // A null list yields null here, while an index out of range still throws from
        // ArrayList.get.
        return mList != null ? mList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they are not stable when the list changes.
        return i;
    }

    /**
     * Cached views of one module row; topEmptyLayout is only looked up by the second-page adapter
     * and stays null otherwise.
     */
    protected class ViewHolder {

        LinearLayout topEmptyLayout;

        HtmlTextView itemNameText;

        LinearLayout valueLayout;

        HtmlTextView moduleValueText;

        ImageView arrowImage;

        LinearLayout containerLayout;
    }

    protected void setImage(ImageView imageView, String url) {
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(url).into(imageView);
            } else {
                // A null or empty URL clears whatever image the view currently shows instead of
                // leaving it in place.
                imageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Views of one sub-item, filled per inflation; bgImage and subNameText are only looked up by
     * the main-page adapter.
     */
    protected class SubViewHolder {

        ImageView bgImage;

        HtmlTextView nameText;

        HtmlTextView subNameText;

        ImageView iconImage;

        ImageView hotPointImage;

        HtmlTextView valueText;

        ImageView valueIcon;

        LinearLayout descLayout;

        LinearLayout desc1Layout;
        LinearLayout desc2Layout;

        HtmlTextView desc1Text;
        HtmlTextView desc2Text;

        ImageView desc1Icon;
        ImageView desc2Icon;
    }

    protected void setModuleItemValue(SubViewHolder holder, WalletListSubItem item) {

        if (holder == null || item == null) {
            return;
        }

        // bgImage is null for second-page items, which setImage skips.
        setImage(holder.bgImage, item.bgImg);

        holder.nameText.setHtmlText(item.name);

        setImage(holder.iconImage, item.icon);

        // An empty subName leaves the layout's own text untouched.
        if (holder.subNameText != null && !TextUtils.isEmpty(item.subName)) {
            holder.subNameText.setHtmlText(item.subName);
        }

        if (item.hotPoint) {
            holder.hotPointImage.setVisibility(View.VISIBLE);
        } else {
            holder.hotPointImage.setVisibility(View.GONE);
        }

        // A null value blanks the text and hides the value icon; otherwise the icon shows only
        // when its URL is non-empty.
        if (item.value == null) {
            holder.valueText.setHtmlText("");
            if (holder.valueIcon != null) {
                holder.valueIcon.setVisibility(View.GONE);
            }
        } else {
            holder.valueText.setHtmlText(item.value.text);

            if (holder.valueIcon != null) {
                if (!TextUtils.isEmpty(item.value.icon)) {
                    holder.valueIcon.setVisibility(View.VISIBLE);
                    setImage(holder.valueIcon, item.value.icon);
                } else {
                    holder.valueIcon.setVisibility(View.GONE);
                }
            }
        }

        setModuleItemDescValue(holder, item.desc);
    }

    protected void setModuleItemDescValue(SubViewHolder holder, List<WalletListSubItem.ValueModel> descList) {

        // Layouts without a description block skip this step entirely.
        if (holder == null || holder.descLayout == null) {
            return;
        }

        if (descList == null) {
            holder.descLayout.setVisibility(View.GONE);
        } else {

            WalletListSubItem.ValueModel desc1 = null;
            WalletListSubItem.ValueModel desc2 = null;

            // only lists of one or two entries are shown
            if (descList.size() == 1) {
                desc1 = descList.get(0);
            } else if (descList.size() == 2) {
                desc1 = descList.get(0);
                desc2 = descList.get(1);
            }

            // Hide all three first, so a list of zero or three or more entries ends with the whole
            // block hidden; for example, size 3 leaves desc1 and desc2 null and nothing is
            // reshown.
            holder.descLayout.setVisibility(View.GONE);
            holder.desc1Layout.setVisibility(View.GONE);
            holder.desc2Layout.setVisibility(View.GONE);

            if (desc1 != null) {
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.desc1Layout.setVisibility(View.VISIBLE);
                holder.desc1Text.setHtmlText(desc1.text);
                if (!TextUtils.isEmpty(desc1.icon)) {
                    holder.desc1Icon.setVisibility(View.VISIBLE);
                    setImage(holder.desc1Icon, desc1.icon);
                } else {
                    holder.desc1Icon.setVisibility(View.GONE);
                }
            }

            // The outer block is set visible again here, so the second row still shows even if the
            // first row's code did not run.
            if (desc2 != null) {
                holder.descLayout.setVisibility(View.VISIBLE);
                holder.desc2Layout.setVisibility(View.VISIBLE);
                holder.desc2Text.setHtmlText(desc2.text);
                if (!TextUtils.isEmpty(desc2.icon)) {
                    holder.desc2Icon.setVisibility(View.VISIBLE);
                    setImage(holder.desc2Icon, desc2.icon);
                } else {
                    holder.desc2Icon.setVisibility(View.GONE);
                }
            }

        }
    }

}
