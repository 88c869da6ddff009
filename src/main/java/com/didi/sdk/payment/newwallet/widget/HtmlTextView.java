package com.didi.sdk.payment.newwallet.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that shows the server's texts, which may carry simple HTML (colours, bold).
 */
public class HtmlTextView extends TextView {

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String text) {
        setText(TextUtils.isEmpty(text) ? "" : Html.fromHtml(text));
    }
}
