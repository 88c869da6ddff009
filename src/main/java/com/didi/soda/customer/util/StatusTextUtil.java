package com.didi.soda.customer.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.soda.customer.R;

import java.nio.charset.Charset;

/**
 * Texts of shop and goods states: delivery time, monthly sales, and names cut to a length.
 */
public final class StatusTextUtil {

    private static final Charset GBK = Charset.forName("GBK");

    private StatusTextUtil() {
    }

    public static String formatDeliveryTime(Context context, int minutes) {
        return context.getResources().getString(R.string.customer_delivery_time_minutes, minutes);
    }

    public static String formatSaleByMonth(Context context, String saleByMonth) {
        return context.getResources().getString(R.string.customer_sale_by_month, saleByMonth);
    }

    /**
     * Cuts text to maxLength and marks the cut with ellipsis; byBytes counts each character by its GBK bytes (a
     * Chinese character counts 2), else each character counts 1.
     */
    public static String ellipsize(String text, int maxLength, String ellipsis, boolean byBytes) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += byBytes ? String.valueOf(text.charAt(i)).getBytes(GBK).length : 1;
            if (length > maxLength) {
                return text.substring(0, i) + ellipsis;
            }
        }
        return text;
    }
}
