/*
 * Encrypts text with DES in CBC mode and PKCS5 padding and returns the ciphertext as uppercase
 * hex. It also turns that hex back into text and hashes strings to lowercase hex MD5. encrypt and
 * decrypt build the key the same way from the key string and share one constant IV, so ciphertext
 * only decrypts with the key it was made with. Failures are printed and never rethrown.
 */
package com.didi.soda.customer.util;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密工具类
 */
public final class CipherUtil {

    private static final String transformation = "DES/CBC/PKCS5Padding";
    private static final String iv = "12345678";

    private CipherUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String encrypt(String key, String srcStr) {
        if (TextUtils.isEmpty(srcStr)) {
            return "";
        }
        // on failure the input is returned unchanged
        String encryptStr = srcStr;
        try {
            // DESKeySpec reads the first 8 bytes of the key's default-charset bytes. A shorter or
            // null key throws, and the catch below handles it like any other failure.
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            encryptStr = bytesToHex(cipher.doFinal(srcStr.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    public static String decrypt(String key, String encryStr) {
        // on failure the input is returned unchanged
        String result = encryStr;
        try {
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv.getBytes()));
            // The hex is turned back into bytes before decryption. An odd-length string makes
            // hexToBytes throw, and a null encryStr throws too; both are caught like any other
            // failure.
            result = new String(cipher.doFinal(hexToBytes(encryStr.getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static String bytesToHex(byte[] b) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; b != null && i < b.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes "ff" rather than a
            // negative value. Single-digit values get a leading zero: 10 becomes "0a", and the
            // final uppercasing makes it "0A".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString().toUpperCase(Locale.CHINA);
    }

    private static byte[] hexToBytes(byte[] b) {
        // Each output byte takes two hex characters, so the length must be even. For example,
        // "0AFF" gives {10, -1}: parseInt yields 255 and the byte cast wraps it to -1.
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException();
        } else {
            byte[] b2 = new byte[b.length / 2];
            for (int n = 0; n < b.length; n += 2) {
                String item = new String(b, n, 2);
                b2[n / 2] = (byte) Integer.parseInt(item, 16);
            }
            return b2;
        }
    }

    /**
     * Md5，小写十六进制
     */
    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // The digest is always 16 bytes, so the result is 32 hex characters. A null or empty
            // input returns "" without hashing.
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for (byte b : bytes) {
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
