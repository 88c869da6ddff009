/*
 * Stand-in for the common SDK's MVP framework AmountUtil (com.didi.sdk.fastframe.util): fen to yuan text, and a
 * discount in tenths (85 = 8.5) split into its whole and decimal part.
 */
package com.didi.sdk.fastframe.util;

import java.math.BigDecimal;

public class AmountUtil {

    public static String fenToYuan(long fen) {
        return new BigDecimal(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    public static String fenToYuan(String fen) {
        try {
            return fenToYuan(Long.parseLong(fen.trim()));
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String getDiscountInteger(int discount) {
        return String.valueOf(discount / 10);
    }

    public static String getDiscountDecimal(int discount) {
        return discount % 10 == 0 ? "" : "." + discount % 10;
    }
}
