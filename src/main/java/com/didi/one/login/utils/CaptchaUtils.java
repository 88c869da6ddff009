/*
 * Keeps one captcha string in a static field shared by every caller in the process; setCaptcha
 * overwrites it, and getCaptcha returns null until it is first set.
 */
package com.didi.one.login.utils;

import com.didi.hotpatch.Hack;

public class CaptchaUtils {

    private static String captcha;

    public CaptchaUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static String getCaptcha() {
        return captcha;
    }

    public static void setCaptcha(String captcha) {
        CaptchaUtils.captcha = captcha;
    }
}
