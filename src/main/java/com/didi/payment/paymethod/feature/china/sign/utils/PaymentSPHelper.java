/*
 * Remembers whether the sign list prompt was shown, combining an in-memory flag with a boolean
 * stored under one preferences key.
 */
package com.didi.payment.paymethod.feature.china.sign.utils;

import android.content.Context;

import com.didi.payment.thirdpay.util.SingletonHolder;

public class PaymentSPHelper {

    private static final String SIGN_LIST_PROMPT_KEY = "KEY_SIGN_LIST_PROMPT_STATE";

    private boolean payListProMsgShown;

    public static PaymentSPHelper getInstance() {
        return SingletonHolder.getInstance(PaymentSPHelper.class);
    }

    public boolean isPayListProMsgShown(Context context) {
        // A true in-memory flag skips the disk read; otherwise the stored value decides, with
        // false as the default.
        return payListProMsgShown || PaymentSharedPreferencesUtil.getBoolean(context, SIGN_LIST_PROMPT_KEY, false);
    }

    public void setPayListProMsgShown(Context context, boolean value) {
        payListProMsgShown = value;
        PaymentSharedPreferencesUtil.putBoolean(context, SIGN_LIST_PROMPT_KEY, value);
    }
}
