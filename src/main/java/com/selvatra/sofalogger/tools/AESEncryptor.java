/*
 * Wraps AES in CBC mode with PKCS5 padding, deriving both the cipher key and the IV from one
 * string; the static helpers build a fresh instance for every call.
 */
package com.selvatra.sofalogger.tools;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
    private final IvParameterSpec iv;
    private final SecretKeySpec secretKey;

    public AESEncryptor(String key) {
        byte[] keyLength16 = new byte[16];
        byte[] strBytes = key.getBytes();
        // The key is cut or zero-padded to exactly 16 bytes, giving AES-128: a 10-byte key leaves
        // the last 6 bytes zero, and a 20-byte key loses its last 4.
        System.arraycopy(strBytes, 0, keyLength16, 0, Math.min(keyLength16.length, strBytes.length));
        this.secretKey = new SecretKeySpec(keyLength16, "AES");
        // the raw key bytes double as the IV
        this.iv = new IvParameterSpec(strBytes);
    }

    public byte[] encrypt(byte[] textBytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 below is DECRYPT_MODE; CBC needs a 16-byte
            // IV, so init throws unless the key string encodes to exactly 16 bytes.
            cipher.init(1, this.secretKey, this.iv);
            return cipher.doFinal(textBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a wrong IV length or bad padding on decrypt, is printed, and
            // the input array is returned as is.
            return textBytes;
        }
    }

    public byte[] decrypt(byte[] textBytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, this.secretKey, this.iv);
            return cipher.doFinal(textBytes);
        } catch (Exception e) {
            e.printStackTrace();
            return textBytes;
        }
    }

    public static byte[] encrypt(String key, String text) {
        return new AESEncryptor(key).encrypt(text.getBytes());
    }

    public static byte[] decrypt(String key, byte[] text) {
        return new AESEncryptor(key).decrypt(text);
    }
}
