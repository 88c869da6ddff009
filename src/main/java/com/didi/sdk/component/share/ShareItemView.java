package com.didi.sdk.component.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One channel in the ShareView: icon over name; its id is the channel id the click carries.
 */
public class ShareItemView extends LinearLayout {

    public ShareItemView(Context context, int iconRes, int id, String name) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setId(id);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        TextView text = new TextView(context);
        text.setText(name);
        addView(text);
    }
}
