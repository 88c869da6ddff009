package com.didi.payment.creditcard.base.utils;

public class PaymentTextUtil {

    /**
     * Removes every whitespace character; null stays null.
     */
    public static String replaceAllSpace(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }
}
