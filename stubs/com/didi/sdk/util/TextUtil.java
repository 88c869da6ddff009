/*
 * Stand-in for the common SDK's text helper (com.didi.sdk.util.TextUtil): the emptiness check callers use.
 */
package com.didi.sdk.util;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
