package com.didi.payment.creditcard.china.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * The keys of a card's risk info: a fresh AES key for the info itself, sent sealed with the payment server's RSA
 * public key. The server's key is configuration (the setting payment.risk.public.key, Base64 X.509), not code.
 */
public class EncryptKeyInfo {
    public static final String PUBLIC_KEY_PROPERTY = "payment.risk.public.key";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** 16 random characters: a 128-bit AES key. */
    public String getAESKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    public String getRSAPublicKey() {
        return System.getProperty(PUBLIC_KEY_PROPERTY, "");
    }

    /** The AES key sealed with the RSA key (PKCS#1), Base64; "" when there is no usable key. */
    public String encryptWithRSA(String aesKey, String rsaPublicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(aesKey.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
