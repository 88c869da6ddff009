/*
 * A vertical layout that each setListData call rebuilds from scratch. The call drops all children,
 * then adds a row for each item and, when the item has sub items, a block of detail lines right
 * after that row. Each row's click handler is bound to its own item and lines block. The handler
 * reads the listener field at click time, so setListener may be called before or after the data.
 */
package com.didi.sdk.payment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.payment.entity.ListItemInfo;

import java.util.ArrayList;

/**
 * The pay page's list: a row per item (title, value, a check mark for the coupon and balance
 * rows), the total's detail lines under it when expanded. Tapping an enabled row hands its type
 * to the listener; tapping the total's row opens or closes its lines.
 */
public class PaymentListView extends LinearLayout {

    public interface OnListItemClickListener {
        void onItemClick(int type);
    }

    /**
     * Read on every click; while it is null, taps only toggle detail lines.
     */
    private OnListItemClickListener listener;

    public PaymentListView(Context context) {
        this(context, null);
    }

    public PaymentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public void setListData(ArrayList<ListItemInfo> items, boolean expand) {
        removeAllViews();
        // A null list leaves the view empty.
        if (items == null) {
            return;
        }
        for (final ListItemInfo item : items) {
            LinearLayout row = new LinearLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(item.title);
            row.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            TextView value = new TextView(getContext());
            value.setText(item.value);
            row.addView(value);
            // Rows of type 1 get no check box; every other row gets a read-only box that mirrors
            // checked and enable.
            if (item.type != 1) {
                CheckBox check = new CheckBox(getContext());
                check.setChecked(item.checked);
                check.setEnabled(item.enable);
                // Not clickable, so a tap reaches the row's handler; the box only shows state.
                check.setClickable(false);
                row.addView(check);
            }
            row.setEnabled(item.enable);
            addView(row);
            final LinearLayout lines = new LinearLayout(getContext());
            lines.setOrientation(VERTICAL);
            // An item without sub items gets no lines block, and its click skips the toggle.
            if (item.subItems != null) {
                for (ListItemInfo.SubListItemInfo sub : item.subItems) {
                    TextView line = new TextView(getContext());
                    // For example, name "Fare", value "20" and notice "incl. tax" give "Fare 20
                    // incl. tax"; without a notice the last part is dropped.
                    line.setText(sub.notice == null ? sub.name + " " + sub.value : sub.name + " " + sub.value + " " + sub.notice);
                    lines.addView(line);
                }
                // expand only sets the first state of each block; after that, taps toggle each
                // block on its own.
                lines.setVisibility(expand ? VISIBLE : GONE);
                addView(lines);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A disabled row still toggles its lines; only the listener call depends on
                    // enable.
                    if (item.subItems != null) {
                        lines.setVisibility(lines.getVisibility() == VISIBLE ? GONE : VISIBLE);
                    }
                    if (item.enable && listener != null) {
                        listener.onItemClick(item.type);
                    }
                }
            });
        }
    }
}
