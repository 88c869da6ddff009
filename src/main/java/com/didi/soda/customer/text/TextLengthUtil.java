package com.didi.soda.customer.text;

/**
 * Text length in characters, as Paint.breakText counts them; null counts as empty.
 */
public final class TextLengthUtil {

    private TextLengthUtil() {
    }

    public static int getLength(String text) {
        return text == null ? 0 : text.length();
    }
}
