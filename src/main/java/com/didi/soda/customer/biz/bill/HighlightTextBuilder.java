/*
 * Turns text with brace markers into a SpannableString in which each {segment} is drawn in the
 * highlight colour and everything else in the normal colour, all at 12dp. Empty text gives an
 * empty span, and text without '{' is returned unstyled.
 */
package com.didi.soda.customer.biz.bill;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.soda.customer.map.text.SpanTextBuilder;

public final class HighlightTextBuilder {

    private HighlightTextBuilder() {
    }

    public static SpannableString buildHighlightText(Context context, String text, int normalColor, int highlightColor) {
        SpannableString promptMessage;

        if (TextUtils.isEmpty(text)) {
            promptMessage = SpannableString.valueOf("");
        } else if (!text.contains("{")) {
            promptMessage = SpannableString.valueOf(text);
        } else {
            SpanTextBuilder textBuilder = new SpanTextBuilder(context);
            // Splitting on '{' makes every piece after the first start inside a marker. For "Pay
            // {5} now" the pieces are "Pay " and "5} now", which give "Pay " in normal colour, "5"
            // highlighted and " now" in normal colour.
            String[] strArr = text.split("\\{");
            for (int i = 0, len = strArr.length; i < len; i++) {
                if (!strArr[i].contains("}")) {
                    if (!TextUtils.isEmpty(strArr[i])) {
                        textBuilder.append(strArr[i], DisplayUtils.dip2px(context, 12.0F), normalColor);
                    }
                } else {
                    // Only the first '}' in a piece ends the highlight; any text after it goes
                    // back to the normal colour.
                    int idx = strArr[i].indexOf("}");
                    int orgLen = strArr[i].length();
                    textBuilder.append(strArr[i].substring(0, idx), DisplayUtils.dip2px(context, 12.0F), highlightColor);
                    if (idx < orgLen - 1 && !TextUtils.isEmpty(strArr[i].substring(idx + 1, orgLen))) {
                        textBuilder.append(strArr[i].substring(idx + 1, strArr[i].length()), DisplayUtils.dip2px(context, 12.0F), normalColor);
                    }

                }
            }
            promptMessage = textBuilder.build();
        }
        return promptMessage;
    }
}
