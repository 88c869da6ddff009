package com.didi.payment.paymethod.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.base.utils.PayBaseParamUtil;

/**
 * Where the trip is, from the host app's locale code ("zh-CN", "pt_BR"...): in China unless the code names
 * another country.
 */
public class AreaUtil {

    public static boolean isTripInChina(Context context) {
        String localeCode = PayBaseParamUtil.getLocaleCode(context);
        if (TextUtils.isEmpty(localeCode)) {
            return true;
        }
        String[] parts = localeCode.split("[-_]");
        return parts.length < 2 || "CN".equalsIgnoreCase(parts[parts.length - 1]);
    }
}
