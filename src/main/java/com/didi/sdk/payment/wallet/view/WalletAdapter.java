/*
 * Adapts a list of wallet items to ListView rows of two kinds. An item whose data type is
 * TYPE_EMPTY becomes a plain gap view that cannot be tapped; every other item becomes a horizontal
 * row of three texts, the first taking the spare width. The adapter holds the caller's list
 * itself, and refreshView swaps in a new one and asks the list to redraw.
 */
package com.didi.sdk.payment.wallet.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.payment.wallet.entity.WalletItemInfo;

import java.util.ArrayList;

/**
 * The wallet's rows: a gap before each group, then an entry per item (name, description, value).
 */
public class WalletAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Not final, since refreshView replaces it; null counts as an empty list.
     */
    private ArrayList<WalletItemInfo> items;

    public WalletAdapter(Context context, ArrayList<WalletItemInfo> items) {
        this.context = context;
        this.items = items;
    }

    public void refreshView(ArrayList<WalletItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WalletItemInfo getItem(int position) {
        // Out-of-range positions and a null list give null instead of throwing.
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a gap and type 1 an entry, so ListView recycles gap views only for gaps and
        // rows only for rows; the cast in getView relies on this.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        WalletItemInfo item = getItem(position);
        // Anything not TYPE_EMPTY, a missing item included, is type 1.
        return item != null && item.getDataType() == WalletItemInfo.TYPE_EMPTY ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Gaps cannot be tapped or selected.
        return getItemViewType(position) == 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WalletItemInfo item = getItem(position);
        if (getItemViewType(position) == 0) {
            View gap = convertView != null ? convertView : new View(context);
            // Converts 12dp to pixels, truncated: at density 2.75 this is 33.
            gap.setMinimumHeight((int) (12 * context.getResources().getDisplayMetrics().density));
            return gap;
        }
        // The cast holds because the view types keep gap views out of entry slots.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            // Zero width with weight 1 lets the name fill whatever the description and value
            // leave.
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        ((TextView) row.getChildAt(0)).setText(item.name);
        ((TextView) row.getChildAt(1)).setText(item.desc);
        ((TextView) row.getChildAt(2)).setText(item.value);
        return row;
    }
}
