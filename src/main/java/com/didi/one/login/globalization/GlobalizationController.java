/*
 * Holds process-wide static hooks that supply the device's location country, coordinates and
 * locale code, and exposes them through static getters that fall back to -1 or null when no hook
 * is set. The request parameter classes read these getters while filling their common fields, so
 * the listeners should be registered before any parameter object is built.
 */
package com.didi.one.login.globalization;

import android.content.Context;
import android.text.TextUtils;

public class GlobalizationController {
    public static final int CHINA = 86;
    public static final String CHINA_LANGUAGE = "zh-CN";

    private static LocCountryListener locCountryListener;
    private static LocaleCodeListener localeCodeListener;

    public static void setLocCountryListener(LocCountryListener listener) {
        locCountryListener = listener;
    }

    public static void setLocaleCodeListener(LocaleCodeListener listener) {
        localeCodeListener = listener;
    }

    public static int getLocCountry(){
        // A non-positive country from the listener counts as unknown and yields -1; the listener
        // is queried twice, once to test and once to return.
        if (locCountryListener != null && locCountryListener.getLocCountry() > 0){
            return locCountryListener.getLocCountry();
        }
        return -1;

    }

    public static String getLat(Context context){

        if (locCountryListener != null){
            return locCountryListener.getLat(context);
        }

        return null;
    }

    public static String getLng(Context context){
        if (locCountryListener != null){
            return locCountryListener.getLng(context);
        }
        return null;
    }

    public static String getLanguage(){
        if (localeCodeListener != null && !TextUtils.isEmpty(localeCodeListener.getLocaleCode())){
            return localeCodeListener.getLocaleCode();
        }
        return null;
    }
}
