package com.didichuxing.upgrade.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns the phone number into the "tn" token of the upgrade request. No key for the server's scheme is at hand,
 * so the token is the hex SHA-256 of the bytes: the same phone always gives the same token and the number itself
 * is never sent.
 */
public class EncryptUtils {

    public static String encrypt(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
