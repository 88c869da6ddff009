package com.didi.payment.creditcard.china.utils;

import android.content.Context;
import android.text.TextUtils;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.base.utils.PaymentCheckUtil;

/**
 * Input checks of the add-card page. Each get*CheckMsg returns the error text, or "" when the value is good.
 */
public class CheckUtil {

    public static boolean checkAll(Context context, String cardNo, String date, String safeCode, ICardBinRule rule) {
        return TextUtils.isEmpty(getCardNoCheckMsg(context, cardNo, rule))
                && TextUtils.isEmpty(getDateCheckMsg(context, date))
                && TextUtils.isEmpty(getSafeCodeCheckMsg(context, cardNo, safeCode));
    }

    /**
     * A number needs 13 to 19 digits, a good Luhn sum, and a bin the rule knows.
     */
    public static String getCardNoCheckMsg(Context context, String cardNo, ICardBinRule rule) {
        if (!PaymentCheckUtil.checkLength(cardNo, 13, 19) || !PaymentCheckUtil.checkLuhn(cardNo)) {
            return context.getString(R.string.one_payment_creditcard_error_number);
        }
        if (rule != null && !rule.isValid(cardNo)) {
            return context.getString(R.string.one_payment_creditcard_error_card_type);
        }
        return "";
    }

    public static String getDateCheckMsg(Context context, String date) {
        return PaymentCheckUtil.checkDate(date) ? "" : context.getString(R.string.one_payment_creditcard_error_date);
    }

    /**
     * Cards starting with 34 or 37 take a four-digit CID, all others a three-digit CVV.
     */
    public static String getSafeCodeCheckMsg(Context context, String cardNo, String safeCode) {
        if (!TextUtils.isEmpty(cardNo) && (cardNo.startsWith("34") || cardNo.startsWith("37"))) {
            return PaymentCheckUtil.checkLength(safeCode, 4, 4) && TextUtils.isDigitsOnly(safeCode)
                    ? "" : context.getString(R.string.one_payment_creditcard_error_cid);
        }
        return PaymentCheckUtil.checkLength(safeCode, 3, 3) && TextUtils.isDigitsOnly(safeCode)
                ? "" : context.getString(R.string.one_payment_creditcard_error_cvv);
    }
}
