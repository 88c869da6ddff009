/*
 * Stand-in for the common SDK's MVP framework DateUtil (com.didi.sdk.fastframe.util): re-formats a date string;
 * gives the input back when it doesn't parse.
 */
package com.didi.sdk.fastframe.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    public static String parseDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.getDefault())
                    .format(new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
