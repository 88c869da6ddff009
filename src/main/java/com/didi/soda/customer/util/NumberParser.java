/*
 * Parses text as a decimal int and returns the given default whenever parsing fails, including for
 * null, empty or out-of-range text.
 */
package com.didi.soda.customer.util;

public final class NumberParser {

    private NumberParser() {
    }

    public static int parseIntOrDefault(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
