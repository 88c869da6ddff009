/*
 * Hashes text as its UTF-8 bytes with MD5 and writes the 16-byte digest as hex; null input gives
 * null.
 */
package com.didi.hawaii.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits.
 */
public final class MD5 {
    private MD5() {
    }

    public static String toMD5(String text) {
        return text == null ? null : toMD5(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String toMD5(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned and %02x pads it to two digits, so -1
                // prints as ff and 10 prints as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
