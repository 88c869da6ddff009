package com.didi.unifylogin.utils.phone;

/**
 * Stand-in for the new login kit's phone helper: a typed number without spaces and dashes.
 */
public class PhoneUtils {
    public static String toNormalPhone(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s-]", "");
    }
}
