/*
 * Validates the three card fields and shows the results in labels, the submit button and a card
 * logo. Each check asks CheckUtil for a message, where an empty message means valid. The bin rule
 * given at construction drives the card-number checks and the logo choice. Every view keeps an
 * Integer tag naming its current state, and setText, setTextColor and setImageResource run only
 * when that state changes.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.utils.CheckUtil;
import com.didi.sdk.util.TextUtil;

/**
 * 对各个框的检测并且显示的帮助类，为WatchViewHelper提供帮助功能<br>
 * 1. 检测各个输入卡号，有效期，cvv号并且显示<br>
 * 2. 检测三者都有效时，开启提交按钮<br>
 * 3. 根据不同的卡号显示不同的logo<br>
 *
 */

public class CheckViewHelper {

    /**
     * Label state tags: ERROR_TAG marks a red error message, and NORMAL_TAG marks the default
     * black title.
     */
    private static final int ERROR_TAG = 0;
    private static final int NORMAL_TAG = 1;

    private Context context;
    private int normalColor;
    private int errorColor;
    private ICardBinRule cardBinRule;

    /**
     * The rule may be null. updateNumberIcon then shows only the default logo, while the check
     * calls pass the rule on to CheckUtil as is.
     */
    public CheckViewHelper(Context context, ICardBinRule rule) {
        this.context = context;
        this.cardBinRule = rule;

        // Both colors are resolved once here, so every later state change reuses the same values.
        normalColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_black);
        errorColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_red);
    }

    /**
     * 提交按钮的更新
     * @param cardNo
     * @param date
     * @param safeCode
     * @param commitButton
     */
    public void checkCommitButton(CardEditText cardNo, CardEditText date, CardEditText safeCode, Button commitButton) {
        // The button is enabled only when CheckUtil.checkAll accepts all three texts, spaces
        // removed, together with the bin rule.
        boolean enable = CheckUtil.checkAll(context, cardNo.getTextWithoutSpace(), date.getTextWithoutSpace(), safeCode.getTextWithoutSpace(),cardBinRule);
        commitButton.setEnabled(enable);
    }

    /**
     * 更新卡icon
     * @param iconView
     * @param code
     */
    public void updateNumberIcon(ImageView iconView, String code) {

        // Without a rule or a code, the default logo is set and the tag is neither read nor
        // written.
        if (cardBinRule == null || TextUtils.isEmpty(code)) {
            iconView.setImageResource(R.drawable.one_payment_creditcard_bank_default);
            return;
        }

        int type = cardBinRule.getCardOrg(code);

        // The icon tag holds the last organisation code, so typing more digits of the same card
        // does not reload the image.
        if (matchesTag(iconView, type)) {
            return;
        }

        iconView.setTag(type);

        // Codes 1 to 11 each pick one logo drawable. Code 0 and any other value show the default
        // logo.
        switch (type) {

            case 0:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_default);
                break;

            case 1:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_visa);
                break;

            case 2:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_mastercard);
                break;

            case 3:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_elo);
                break;

            case 4:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_amex);
                break;

            case 5:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_unipay);
                break;

            case 6:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_diners);
                break;

            case 7:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_discover);
                break;

            case 8:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_jcb);
                break;

            case 9:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_hipercard);
                break;

            case 10:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_hiper);
                break;

            case 11:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_maestro);
                break;

            default:
                iconView.setImageResource(R.drawable.one_payment_creditcard_bank_default);
                break;
        }
    }

    /**
     * 检测卡号后面的title
     * @param cardNo
     * @param title
     * @return
     */
    public boolean checkNumber(CardEditText cardNo, TextView title) {
        // The message is written on every error, even when the label is already red, so a new
        // error replaces the old one. Color and tag change only on the switch into error.
        String msg = CheckUtil.getCardNoCheckMsg(context, cardNo.getTextWithoutSpace(),cardBinRule);
        if (!TextUtil.isEmpty(msg)) {
            title.setText(msg);
            if (!matchesTag(title, ERROR_TAG)) {
                title.setTextColor(errorColor);
                title.setTag(ERROR_TAG);
            }

            return false;
        } else {
            if (!matchesTag(title, NORMAL_TAG)) {
                title.setText(R.string.one_payment_creditcard_number_title);
                title.setTextColor(normalColor);
                title.setTag(NORMAL_TAG);
            }

            return true;
        }
    }

    /**
     * 设置卡号后面的title
     * @param title
     */
    public void resetNumber(TextView title) {
        // Restores the default title and black color unless the label already carries NORMAL_TAG.
        if (!matchesTag(title, NORMAL_TAG)) {
            title.setText(R.string.one_payment_creditcard_number_title);
            title.setTextColor(normalColor);
            title.setTag(NORMAL_TAG);
        }
    }

    /**
     * 检查日期后面的title
     * @param date
     * @param title
     * @return
     */
    public boolean checkDate(CardEditText date, TextView title) {
        String msg = CheckUtil.getDateCheckMsg(context, date.getTextWithoutSpace());
        if (!TextUtil.isEmpty(msg)) {
            // Unlike the card number and safe code checks, the date message is written only on the
            // switch into error. A second, different error while the label is red keeps the first
            // text.
            if (!matchesTag(title, ERROR_TAG)) {
                title.setText(msg);
                title.setTextColor(errorColor);
                title.setTag(ERROR_TAG);
            }

            return false;
        } else {
            if (!matchesTag(title, NORMAL_TAG)) {
                title.setText(R.string.one_payment_creditcard_date_title);
                title.setTextColor(normalColor);
                title.setTag(NORMAL_TAG);
            }

            return true;
        }
    }

    /**
     * 设置有效日期后面的title
     * @param title
     */
    public void resetDate(TextView title) {
        if (!matchesTag(title, NORMAL_TAG)) {
            title.setText(R.string.one_payment_creditcard_date_title);
            title.setTextColor(normalColor);
            title.setTag(NORMAL_TAG);
        }
    }

    /**
     * 检测安全码后面的title
     * @param cardNo
     * @param safeCode
     * @param title
     * @return
     */
    public boolean checkSafeCode(CardEditText cardNo, CardEditText safeCode, TextView title) {
        // CheckUtil receives the card number as well as the safe code.
        String msg = CheckUtil.getSafeCodeCheckMsg(context, cardNo.getTextWithoutSpace(), safeCode.getTextWithoutSpace());
        if (!TextUtil.isEmpty(msg)) {
            title.setText(msg);

            if (!matchesTag(title, ERROR_TAG)) {
                title.setTextColor(errorColor);
                title.setTag(ERROR_TAG);
            }

            return false;
        } else {
            if (!matchesTag(title, NORMAL_TAG)) {
                title.setText(R.string.one_payment_creditcard_code_title);
                title.setTextColor(normalColor);
                title.setTag(NORMAL_TAG);
            }

            return true;
        }
    }

    /**
     * 设置安全码后面的title
     * @param title
     */
    public void resetSafeCode(TextView title) {
        if (!matchesTag(title, NORMAL_TAG)) {
            title.setText(R.string.one_payment_creditcard_code_title);
            title.setTextColor(normalColor);
            title.setTag(NORMAL_TAG);
        }
    }

    /**
     * Returns false instead of throwing when the tag is missing or not an Integer. Unboxing null
     * or casting another type raises an exception that is swallowed here, so a fresh view always
     * gets its first update.
     */
    private boolean matchesTag(View view, int tag) {
        boolean matches = false;
        try {
            matches = ((int)view.getTag()) == tag;
        } catch (Exception ignored) {
        }

        return matches;
    }

}
