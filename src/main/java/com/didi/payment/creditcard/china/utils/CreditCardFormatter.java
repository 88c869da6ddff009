package com.didi.payment.creditcard.china.utils;

/**
 * Card numbers and dates as typed carry spaces and slashes for reading: the server gets the digits alone.
 */
public class CreditCardFormatter {

    public static String removeSymbols(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
