// Stand-in for the maker's common Android SDK: text checks.
package com.didi.sdk.util;

public class TextUtil {
    /** Null, empty or the text "null". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text);
    }
}
