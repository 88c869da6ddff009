/*
 * Formats a phone number by inserting a space before the 4th and 8th characters, which gives a
 * 3-4-4 grouping; empty or null input gives "".
 */
package com.didi.one.login.utils.phoneformat;

import android.text.TextUtils;

public class CHNPhoneFormat implements PhoneFormat {

    @Override
    public String format(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuffer formatStr = new StringBuffer();
        int i = 0;
        for (char c : phone.toCharArray()) {
            // Indexes 3 and 7 get a leading space, so "13812345678" becomes "138 1234 5678".
            if (i == 3 || i == 7) {
                formatStr.append(' ').append(c);
            } else {
                formatStr.append(c);
            }
            i++;
        }
        return formatStr.toString();
    }
}
