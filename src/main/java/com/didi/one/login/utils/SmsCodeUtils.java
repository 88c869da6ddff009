/*
 * Keeps one SMS code in a static field shared across the process; setCode replaces it, and getCode
 * returns null until it is first set.
 */
package com.didi.one.login.utils;

import com.didi.hotpatch.Hack;

public class SmsCodeUtils {

    private static String code;

    public SmsCodeUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String getCode() {
        return code;
    }

    public static void setCode(String code) {
        SmsCodeUtils.code = code;
    }
}
