package com.didi.sdk.pay.sign.util;

import android.content.Context;

import com.didi.sdk.payment.R;

/**
 * The wording of the sign and card pages (their titles and the card messages).
 */
public class AreaWordUtil {

    public static int getSignListTitleResId(Context context) {
        return R.string.one_payment_sign_list_title;
    }

    public static int getCreditCardTitleResId() {
        return R.string.one_payment_creditcard_pagetitle;
    }

    public static int getBindedCreditFailResId() {
        return R.string.one_payment_toast_bind_credit_card_fail;
    }

    public static int getBindedConfirmTitleResId() {
        return R.string.one_payment_credit_card_binded_confirm_title;
    }
}
