/*
 * Checks password length and holds password-related values in static fields shared across the
 * process.
 */
package com.didi.one.login.utils;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;

public class PasswordUtils {

    /**
     * Plain static slots: each setter replaces the old value, and each getter returns null until
     * its value is set.
     */
    private static String tempPassword;
    private static String rsaKey;
    private static String encryptPassword;

    public PasswordUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static boolean isValid(String password) {
        return isValid(password, false);
    }

    /**
     * Checks length only, not characters: 6 to 16 characters for login and 8 to 16 when setting a
     * password. A 7-character password passes for login but fails for setting, and null or empty
     * always fails.
     */
    public static boolean isValid(String password, boolean isForSetPassword) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return password.length() >= (isForSetPassword ? 8 : 6)
                && password.length() <= 16;
    }

    public static void setTempPassword(String tempPassword) {
        PasswordUtils.tempPassword = tempPassword;
    }

    public static String getTempPassword() {
        return tempPassword;
    }


    public static String getRsaKey() {
        return rsaKey;
    }

    public static void setRsaKey(String rsaKey) {
        PasswordUtils.rsaKey = rsaKey;
    }

    public static String getEncryptPassword() {
        return encryptPassword;
    }

    public static void setEncryptPassword(String encryptPassword) {
        PasswordUtils.encryptPassword = encryptPassword;
    }
}
