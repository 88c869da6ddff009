/*
 * Static checks for card-entry fields: a length range measured after removing spaces, the Luhn
 * checksum of a card number, and a month/year expiry that must be a real month no earlier than the
 * current one. Each check returns false for null or empty input. checkDate calls isValidMonth
 * before isNotExpired, so the month parse there only ever sees one of the twelve codes.
 */
package com.didi.payment.creditcard.base.utils;

import android.text.TextUtils;

import com.didi.sdk.util.TextUtil;

import java.util.Calendar;

public class PaymentCheckUtil {

    /**
     * Zero-padded two-character months; isValidMonth matches by string equality, so "1" or "13" is
     * rejected.
     */
    private static final String[] monthCodes = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

    /**
     * 检查字符串是否为空，并检查去除空格后的长度是否在最小与最大长度之间
     * @param str 字符串
     * @param minLength 最小长度
     * @param maxLength 最大长度
     * @return 是否符合条件
     */
    public static boolean checkLength(String str, int minLength, int maxLength) {
        boolean result = false;
        if (!TextUtil.isEmpty(str)) {
            str = PaymentTextUtil.replaceAllSpace(str);
            if (str.length() >= minLength & str.length() <= maxLength) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 卡号Luhn校验
     */
    public static boolean checkLuhn(String cardNum) {
        boolean result = false;
        if (!TextUtil.isEmpty(cardNum)) {
            cardNum = cardNum.replaceAll(" ", "");
            int sum = 0;
            boolean alternate = false;
            // Walks from the rightmost digit and doubles every second one; a doubled value above 9
            // has its digits summed. Example "59": 9, then 5*2=10 becomes 1, total 10, so it
            // passes. Any character other than a digit or space makes parseInt throw
            // NumberFormatException.
            for (int i = cardNum.length() - 1; i >= 0; i--) {
                int n = Integer.parseInt(cardNum.substring(i, i + 1));
                if (alternate) {
                    n *= 2;
                    if (n > 9) {
                        n = (n % 10) + 1;
                    }
                }
                sum += n;
                alternate = !alternate;
            }
            result = ((sum % 10) == 0);
        }
        return result;
    }

    /**
     * 日期（月/年）检查
     */
    public static boolean checkDate(String date) {
        boolean result = false;

        if (!TextUtils.isEmpty(date)) {
            date = date.replaceAll("/","");
            // Only MM/YY or MMYY input passes this length test; the two-digit year gets a "20"
            // prefix, so only years 2000 to 2099 can be expressed.
            if (date.length() == 4) {
                String year = "20" + date.substring(2, 4);
                String month = date.substring(0, 2);
                if (isValidMonth(month) && isNotExpired(year, month)) {
                    result = true;
                }
            }
        }

        return result;
    }

    private static boolean isValidMonth(String month) {
        boolean result = false;
        if (!TextUtil.isEmpty(month)) {
            for (String monthCode : monthCodes) {
                if (monthCode.equals(month)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private static boolean isNotExpired(String year, String month) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; the >= below keeps a card valid through its
        // whole expiry month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;

        int checkYear = Integer.parseInt(year);
        int checkMonth = Integer.parseInt(month);

        return (checkYear > currentYear) || ((checkYear == currentYear) && (checkMonth >= currentMonth));
    }

}
