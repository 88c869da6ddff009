/*
 * A horizontal row holding the channel's name, which fills the spare width, and a radio button
 * that only shows whether the channel is selected. setItemInfo fills both and keeps the info for
 * getItemInfo.
 */
package com.didi.sdk.payment.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.didi.sdk.payment.entity.ExtChannelInfo;

/**
 * A pay channel's row: its name and whether it is the chosen one.
 */
public class PaymentWaysItemView extends LinearLayout {

    private final TextView name;
    private final RadioButton selected;
    private ExtChannelInfo itemInfo;

    public PaymentWaysItemView(Context context) {
        super(context);
        name = new TextView(context);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        selected = new RadioButton(context);
        // Not clickable, so the check changes only through setItemInfo.
        selected.setClickable(false);
        addView(selected);
    }

    public void setItemInfo(ExtChannelInfo info) {
        itemInfo = info;
        name.setText(info.name);
        selected.setChecked(info.isSelectedChannel());
    }

    public ExtChannelInfo getItemInfo() {
        return itemInfo;
    }
}
