/*
 * RSA-encrypts a password with a public key supplied as text and returns the result as URL-encoded
 * Base64, ready to go into a request parameter.
 */
package com.didi.one.login.utils;

import android.util.Base64;

import com.didi.hotpatch.Hack;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class Crytor {
    public Crytor() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String encodePassword(String publicKey, String password)
            throws Exception {
        // The key is wrapped twice: Base64 of a PEM document whose body is again Base64 of the key
        // bytes. The header and footer lines are stripped only when each ends in a plain newline.
        byte[] pemBytes = Base64.decode(publicKey, Base64.DEFAULT);
        String publicKey_str = new String(pemBytes);
        publicKey_str = publicKey_str.replace("-----BEGIN PUBLIC KEY-----\n", "");
        publicKey_str = publicKey_str.replace("-----END PUBLIC KEY-----\n", "");
        byte[] keyBytes = Base64.decode(publicKey_str, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey key = keyFactory.generatePublic(keySpec);
        // PKCS#1 v1.5 padding limits the password to the key size minus 11 bytes, for example 117
        // bytes with a 1024-bit key.
        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] encodedBytes = cipher.doFinal(password.getBytes());

        byte[] encod = Base64.encode(encodedBytes, Base64.NO_WRAP);
        String encodePassWord = new String(encod);
        // URL encoding turns the Base64 characters +, / and = into percent escapes.
        encodePassWord = URLEncoder.encode(encodePassWord, "UTF-8");
        return encodePassWord;
    }
}
