package com.didi.sdk.component.share;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A platform's icon with its name, as the share panel shows it.
 */
public class ShareItemView extends LinearLayout {

    public ShareItemView(Context context, int iconRes, String text) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        addView(icon);
        TextView name = new TextView(context);
        name.setText(text);
        addView(name);
    }
}
