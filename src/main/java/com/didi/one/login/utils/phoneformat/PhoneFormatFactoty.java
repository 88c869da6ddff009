/*
 * Returns country-aware formatting when a Context is given, otherwise the fixed 3-4-4 Chinese
 * layout.
 */
package com.didi.one.login.utils.phoneformat;

import android.content.Context;

public class PhoneFormatFactoty {
    public static PhoneFormat getPhoneFormat(Context context){
        if(context != null){
            return new CountryPhoneFormat(context);
        }
        return new CHNPhoneFormat();
    }
}
