package com.didi.payment.creditcard.china.utils;

import android.content.Intent;

import com.didi.sdk.payment.DidiCreditCardData;

/**
 * Keeps the add-card result in the form the old card page returned, so callers of either page read it alike.
 */
public class CompatUtil {

    public static void putSuccessResultExtra(Intent intent) {
        DidiCreditCardData.Result result = new DidiCreditCardData.Result();
        result.code = 1;
        intent.putExtra("payResult", result);
    }
}
