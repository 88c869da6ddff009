package com.didi.unifiedPay.util;

import java.math.BigDecimal;

/**
 * Money as the cashier shows it: at most two decimals, no trailing zeros (12.50 gives "12.5", 3.00 gives "3").
 */
public class UnipayTextUtil {
    public static String format(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
