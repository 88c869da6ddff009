/*
 * Null-safe emptiness check and form-style URL encoding of text.
 */
package com.didi.hawaii.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** URL-encodes the text as UTF-8; null gives an empty string. */
    public static String toUTF8(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Form encoding turns spaces into plus signs, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
