package com.didi.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;

public class CityUtil {

    /**
     * The city name as shown in the header; empty for none.
     */
    public static String getDisplayCityName(Context context, String cityName) {
        return TextUtils.isEmpty(cityName) ? "" : cityName;
    }
}
