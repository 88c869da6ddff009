package com.didi.payment.creditcard.global.utils;

import android.content.Context;
import android.view.View;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.base.utils.PaymentCheckUtil;
import com.didi.payment.creditcard.base.utils.PaymentTextUtil;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

/**
 * Checks the global add-card form before it is sent; a field that fails shows why on the field itself.
 */
public class CheckViewHelper {
    private Context context;
    private ICardBinRule cardBinRule;

    public CheckViewHelper(Context context, ICardBinRule rule) {
        this.context = context;
        this.cardBinRule = rule;
    }

    /**
     * The card number: 12 to 19 digits that pass the Luhn check; the expiry: a month not yet past; the
     * security code: 3 or 4 digits.
     */
    public boolean checkEditText(CardEditText editText) {
        String text = editText.getTextString();
        boolean ok;
        int error;
        int id = editText.getId();
        if (id == R.id.et_card) {
            String number = PaymentTextUtil.replaceAllSpace(text);
            ok = PaymentCheckUtil.checkLength(number, 12, 19) && number.matches("[0-9]+")
                    && PaymentCheckUtil.checkLuhn(number);
            error = R.string.one_payment_creditcard_error_number;
        } else if (id == R.id.et_date) {
            ok = PaymentCheckUtil.checkDate(text);
            error = R.string.one_payment_creditcard_error_date;
        } else {
            ok = text.matches("[0-9]{3,4}");
            error = R.string.one_payment_creditcard_error_cvv;
        }
        editText.setError(ok ? null : context.getString(error));
        return ok;
    }

    /**
     * A card that is both credit and debit (type 3 by its bin) needs the user's choice.
     */
    public boolean checkSelectView(CardTypeSelectView selectView, CardEditText cardNo) {
        String number = PaymentTextUtil.replaceAllSpace(cardNo.getTextString());
        boolean needsChoice = selectView.getVisibility() == View.VISIBLE || cardBinRule.getCardType(number) == 3;
        if (needsChoice && selectView.getCardType() == CardTypeSelectView.TYPE_NONE) {
            cardNo.setError(context.getString(R.string.one_payment_creditcard_error_card_type));
            return false;
        }
        return true;
    }
}
