package com.didi.soda.customer.util;

import android.content.Context;

import com.didi.soda.customer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts for the shop and goods states shown in lists: delivery time, monthly sales, cut titles.
 */
public final class StatusTextUtil {

    private StatusTextUtil() {
    }

    /** Minutes to the delivery, as "30 min". */
    public static String formatDeliveryTime(Context context, int minutes) {
        return context.getString(R.string.customer_delivery_time_format, minutes);
    }

    /** The monthly sales the server sends, as "Monthly sales 120". */
    public static String formatMonthSale(Context context, String saleByMonth) {
        return context.getString(R.string.customer_month_sale_format, saleByMonth);
    }

    public static String formatSaleByMonth(Context context, String saleByMonth) {
        return formatMonthSale(context, saleByMonth);
    }

    /**
     * The text cut to maxLength characters with the ellipsis after it when longer; with trim,
     * surrounding blanks are dropped first.
     */
    public static String ellipsize(String text, int maxLength, String ellipsis, boolean trim) {
        if (text == null) {
            return "";
        }
        String value = trim ? text.trim() : text;
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength) + ellipsis;
    }

    /** A moment (ms) in the given date pattern, e.g. "yyyy-MM-dd HH:mm". */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The order number in groups of groupSize characters with a space between, as "1234 5678 90". */
    public static String formatOrderId(String orderId, int groupSize) {
        if (orderId == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < orderId.length(); i += groupSize) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(orderId, i, Math.min(i + groupSize, orderId.length()));
        }
        return builder.toString();
    }
}
