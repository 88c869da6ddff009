/*
 * Forwards to MD5.toMD5 on the text, so null input gives null.
 */
package com.didi.hawaii.utils;

public final class Md5Util {
    private Md5Util() {
    }

    public static String getMD5(String text) {
        return MD5.toMD5(text);
    }
}
