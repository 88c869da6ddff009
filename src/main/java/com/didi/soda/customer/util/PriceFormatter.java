package com.didi.soda.customer.util;

import java.math.BigDecimal;

/**
 * Prices come from the server in fen; these give them in yuan without trailing zeros
 * (1250 gives "12.5", 1200 gives "12").
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static String format(long fen) {
        return formatPrice(fen);
    }

    public static String formatTotalPrice(long fen) {
        return "\u00a5" + formatPrice(fen);
    }
}
