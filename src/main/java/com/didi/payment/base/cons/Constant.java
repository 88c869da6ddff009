/*
 * Key names used to read the common-parameter map supplied by CommonProxyHolder's proxy.
 * PayBaseParamUtil looks up token, ids, language, locale, city and phone area code by these
 * strings.
 */
package com.didi.payment.base.cons;

public class Constant {

    public static final String KEY_TOKEN = "token";
    public static final String KEY_UID = "uid";
    public static final String KEY_SUUID = "suuid";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_LANG = "lang";
    public static final String KEY_LOCALE_CODE = "locale_code";
    public static final String KEY_START_CITY_ID = "start_city_id";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_PHONE_AREA_CODE = "phone_area_code";
}
