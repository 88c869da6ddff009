package com.didi.didipay.pay.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card row's text: the card's name and, under it, its info line (hidden when empty).
 */
public class DidipayCardItemView extends LinearLayout {
    private final TextView nameText;
    private final TextView infoText;

    public DidipayCardItemView(Context context) {
        this(context, null);
    }

    public DidipayCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        infoText = new TextView(context);
        addView(nameText);
        addView(infoText);
    }

    public void setContent(String name, String info) {
        nameText.setText(name);
        infoText.setText(info);
        infoText.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
    }

    /** The name's colour, a colour resource. */
    public void setTextColor(int colorRes) {
        nameText.setTextColor(getResources().getColor(colorRes));
    }
}
