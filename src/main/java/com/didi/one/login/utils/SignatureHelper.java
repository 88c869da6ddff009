package com.didi.one.login.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing and field encoding of the passport calls: the signature is the MD5 of the
 * request JSON, a field is sent Base64-encoded. (The kit's own algorithms aren't available; the
 * passport stand-in reads these.)
 */
public class SignatureHelper {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getParamSig(String json) {
        return toMD5(json).toLowerCase();
    }

    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** Upper-case hex MD5 of the text ("" for null). */
    public static String toMD5(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((text == null ? "" : text).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
