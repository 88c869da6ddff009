/*
 * Adapts PhoneFormat to country-specific formatting by passing the number and Context to
 * PhoneUtils.toSpecialPhone.
 */
package com.didi.one.login.utils.phoneformat;

import android.content.Context;

import com.didi.one.login.utils.PhoneUtils;

public class CountryPhoneFormat implements PhoneFormat {
    Context context;
    public CountryPhoneFormat(Context context){
        this.context = context;
    }
    @Override
    public String format(String phone) {
        return PhoneUtils.toSpecialPhone(phone , context);
    }
}
