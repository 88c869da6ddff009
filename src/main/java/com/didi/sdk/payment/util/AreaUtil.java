package com.didi.sdk.payment.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.payment.PaymentStore;

/**
 * Where the user is: the trip's country is what the host put into the pay SDK under "tripcountry"
 * (IDidiPayApi.putParam); without one the trip counts as in China.
 */
public class AreaUtil {

    public static final String KEY_TRIP_COUNTRY = "tripcountry";

    public static String getTripCountry(Context context) {
        Object country = PaymentStore.getInstance().getParam(KEY_TRIP_COUNTRY);
        return country == null ? "" : country.toString();
    }

    public static boolean isTripInChina(Context context) {
        String country = getTripCountry(context);
        return TextUtils.isEmpty(country) || "CN".equalsIgnoreCase(country);
    }

    /**
     * lang as PayCommonParamsUtil gives it, e.g. "zh-CN".
     */
    public static boolean isChinese(String lang) {
        return lang != null && lang.toLowerCase().startsWith("zh");
    }

    /**
     * A known start city (a positive id) of a trip in Taiwan.
     */
    public static boolean isInTaiWan(int cityId) {
        return cityId > 0 && "TW".equalsIgnoreCase(getTripCountry(null));
    }
}
