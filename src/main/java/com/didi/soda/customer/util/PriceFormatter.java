package com.didi.soda.customer.util;

import java.math.BigDecimal;

/**
 * Prices come from the server in fen; these show them in yuan.
 */
public final class PriceFormatter {

    private static final String YUAN = "\u00a5";

    private PriceFormatter() {
    }

    /** The amount in yuan without trailing zeros: 1250 gives "12.5", 1200 gives "12". */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** The amount with the yuan sign: 1250 gives "¥12.5". */
    public static String format(long fen) {
        return YUAN + formatPrice(fen);
    }

    public static String formatTotalPrice(long fen) {
        return format(fen);
    }
}
