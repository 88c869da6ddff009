/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under one fixed key built
 * from KEY, and Base64-encodes the ciphertext. Both methods share a single lazily created Cipher
 * from getCipher and initialize it again on every call, so the mode left by one call never affects
 * the next. Crypto failures are printed and turn into an empty string.
 */
package com.didi.phone.protection;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 */
public class EncryptUtils {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final String CHARSET_NAME = "UTF-8";
    private static final String TAG = EncryptUtils.class.getSimpleName();
    private static final String KEY = "AES_KEY_PLACEHOLDER_32_BYTES_000";
    private static Cipher cipher = null;
    private static SecretKey secretKey = new SecretKeySpec(KEY.getBytes(), ALGORITHM);

    /**
     * 加密
     *
     * @param data 加密数据
     */
    public static String encrypt(@NonNull String data) {
        // The AES key size follows the byte length of KEY; a length AES rejects makes init throw
        // InvalidKeyException, which is caught below.
        SecretKey secretKey = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
        Cipher cipher = getCipher();
        if (cipher == null) {
            return "";
        }
        try {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte input gives 16 bytes,
            // which Base64 encodes as 24 characters plus the line break that Base64.DEFAULT
            // appends.
            byte[] encrypt = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encrypt, Base64.DEFAULT);
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     *
     * @param data 待解密数据
     */
    public static String decrypt(@NonNull String data) {
        Cipher c = getCipher();
        SecretKeySpec key = new SecretKeySpec(KEY.getBytes(), ALGORITHM);
        try {
            c.init(Cipher.DECRYPT_MODE, key);
            // Decoding with Base64.DEFAULT accepts the line breaks that encrypt adds, and the
            // plaintext bytes are read back as UTF-8.
            byte[] decrypt = c.doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(decrypt, Charset.forName(CHARSET_NAME));
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取加密初始化对象
     */
    private static Cipher getCipher() {
        // cipher stays null if the transformation is unavailable, and each later call retries
        // getInstance.
        try {
            if (null == cipher) {
                cipher = Cipher.getInstance(TRANSFORMATION);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return cipher;
    }
}
