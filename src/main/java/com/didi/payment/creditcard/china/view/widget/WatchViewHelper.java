/*
 * Wires a card form together. watch collects the number, date and CVV fields, the submit button,
 * the card logo and three labels by view id. It then attaches watchers and focus listeners that
 * send each edit through CheckViewHelper. Every keystroke in any field re-evaluates the submit
 * button. Each field's own watcher resets its label, validates once the input reaches a set
 * length, and moves focus forward when valid. Focus loss validates a non-empty field, and focus
 * gain logs an event through OmegaUtils.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.china.omega.OmegaUtils;

/**
 * 监听不同的View
 * 各个输入框之间的串联控制
 * 各个view的提示语的显示控制
 * 各个view的合法性检测
 */

public class WatchViewHelper {

    private Context context;
    private CheckViewHelper checkHelper;

    private CardEditText cardNoEdit;
    private CardEditText dateEdit;
    private CardEditText cvvEdit;

    private Button commitButton;
    private ImageView cardIcon;

    private TextView cardNoTitle;
    private TextView dateTitle;
    private TextView cvvTitle;


    /**
     * The bin rule is the one of the toggle named here (the page's apolloName) and is used for all
     * later checks and icons.
     */
    public WatchViewHelper(Context context, String cardNo) {
        // CheckViewHelper is created once here, before watch, so its colors and rule stay fixed
        // for the helper's life.
        this.context = context;
        ICardBinRule rule = CardBinRuleFactory.createCardBinRule(context, cardNo);
        checkHelper = new CheckViewHelper(context, rule);
    }

    public void watch(View... views) {

        // A null or empty argument returns before any binding. Otherwise the three edit fields
        // must be among the views, here or from an earlier call, because the bind methods below
        // use them without null checks.
        if (views == null || views.length == 0) {
            return;
        }

        // Views with an unlisted id are skipped. A listed id whose view is of another type fails
        // the cast.
        for (View view : views) {
            int id = view.getId();

            // edit
            if (id == R.id.et_card) {
                cardNoEdit = (CardEditText) view;
            } else if (id == R.id.et_date) {
                dateEdit = (CardEditText) view;
            } else if (id == R.id.et_cvv) {
                cvvEdit = (CardEditText) view;
            }

            // button
            else if (id == R.id.btn_commit) {
                commitButton = (Button) view;
            }

            // icon
            else if (id == R.id.iv_card_icon) {
                cardIcon = (ImageView) view;
            }

            // title
            else if (id == R.id.tv_card_no_title) {
                cardNoTitle = (TextView) view;
            } else if (id == R.id.tv_date_title) {
                dateTitle = (TextView) view;
            } else if (id == R.id.tv_cvv_title) {
                cvvTitle = (TextView) view;
            }
        }

        // Each call adds another set of text watchers, so calling watch twice makes every field
        // run its checks twice per change. Focus listeners are replaced instead.
        bindCardNo(); // 监听卡号变化
        bindDate();   // 监听日期变化
        bindCvv();    // 监听cvv变化

    }

    private void bindCardNo() {
        // The formatting watcher is added before commitWatcher, so for a card number edit its
        // callbacks run first in each phase.
        CardNoWatcher cardBinWatcher = new CardNoWatcher(cardNoEdit);
        cardBinWatcher.setCheckListener(cardBinListener);
        cardNoEdit.addTextChangedListener(cardBinWatcher);
        cardNoEdit.addTextChangedListener(commitWatcher);
        cardNoEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindDate() {
        dateEdit.addTextChangedListener(commitWatcher);
        dateEdit.addTextChangedListener(dateWatcher);
        dateEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindCvv() {
        cvvEdit.addTextChangedListener(commitWatcher);
        cvvEdit.addTextChangedListener(cvvWatcher);
        cvvEdit.setOnFocusChangeListener(focusListener);
    }

    //**---------Watchers----------**//

    /**
     * 输入过程当中检测各个框是否合法，更新提交按钮
     */
    private TextWatcher commitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Rechecks all three fields, not just the one that changed, on every edit in any of
            // them.
            checkHelper.checkCommitButton(cardNoEdit, dateEdit, cvvEdit, commitButton);

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 卡号
     * 1. 更新提示语
     * 2. 回调卡号长度合法时光标移动至日期
     * 3. 更新卡图标和cvv提示
     */
    private CardNoWatcher.CardBinCheckListener cardBinListener = new CardNoWatcher.CardBinCheckListener() {
        @Override
        public void check(String cardNo) {
            // 重置卡号提示语
            checkHelper.resetNumber(cardNoTitle);

            // The full number check and the jump to the date field happen only at exactly 19
            // digits. Shorter numbers are checked when the field loses focus.
            if (cardNo != null && cardNo.length() == 19) {
                if (checkHelper.checkNumber(cardNoEdit, cardNoTitle)) {
                    dateEdit.requestFocus();
                }
            }

            checkHelper.updateNumberIcon(cardIcon, cardNo);
            // Passing false shows the unfocused hint text. The CVV label is then switched between
            // its two error messages to match the new prefix.
            updateCvvHint(cardNo, false);
            updateCvvErrorText(cardNo);
        }


    };

    /**
     * 日期
     * 1. 加入斜杠
     * 2. 更新提示语
     * 3. 回调日期正确后光标移动至cvv
     */
    private TextWatcher dateWatcher = new TextWatcher() {
        private String text = "";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Holds the text before each change so afterTextChanged can tell typing from deleting.
            text = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only growth adds the slash: typing "12" gives "12/" and pasting "1225" gives
            // "12/25", while deleting from "12/" back to "12" leaves no slash. The setText call
            // re-enters this watcher, where the slash now present stops a second insert.
            if (s.length() >= 2 && text.length() < s.length()) {
                String raw = s.toString();
                if (!raw.contains("/")) {
                    StringBuilder builder = new StringBuilder(raw);
                    builder.insert(2, "/");
                    dateEdit.setText(builder);
                    dateEdit.setSelection(dateEdit.getText().length());
                }
            }

            checkHelper.resetDate(dateTitle);

            // Five characters means two digits, the slash and two digits. A valid date moves focus
            // to the CVV field.
            if (s != null && s.toString().trim().length() == 5) {
                if (checkHelper.checkDate(dateEdit, dateTitle)) {
                    cvvEdit.requestFocus();
                }
            }
        }
    };

    /**
     * cvv码
     * 1. 更新提示语
     * 2. 长度满足时检测合法性
     */
    private TextWatcher cvvWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkHelper.resetSafeCode(cvvTitle);

            // Only a four-character code is checked while typing. A three-character code is
            // checked when the field loses focus.
            if (s != null && s.toString().trim().length() == 4) {
                checkHelper.checkSafeCode(cardNoEdit, cvvEdit, cvvTitle);
            }
        }
    };

    //**---------监听焦点的变化进行检测----------**//
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Logging happens on focus gain and validation on focus loss. Empty fields are not
            // validated, so leaving a blank field shows no error.
            int id = v.getId();
            if (id == R.id.et_card) {
                if (!hasFocus) {
                    if (cardNoEdit.getTextWithoutSpace().length() != 0) {
                        checkHelper.checkNumber(cardNoEdit, cardNoTitle);
                    }
                } else {
                    OmegaUtils.event(context, "pas_creditcard_cardnumber_ck");
                }
            } else if (id == R.id.et_date) {
                if (!hasFocus) {
                    if (dateEdit.getTextWithoutSpace().length() != 0) {
                        checkHelper.checkDate(dateEdit, dateTitle);
                    }
                } else {
                    OmegaUtils.event(context, "pas_creditcard_validity_ck");
                }
            } else if (id == R.id.et_cvv) {
                if (!hasFocus) {
                    if (cvvEdit.getTextWithoutSpace().length() != 0) {
                        checkHelper.checkSafeCode(cardNoEdit, cvvEdit, cvvTitle);
                    }
                } else {
                    OmegaUtils.event(context, "pas_creditcard_vcode_ck");
                }
                // The CVV hint updates on both gain and loss of focus: a sample code while
                // focused, and the descriptive text otherwise.
                updateCvvHint(cardNoEdit.getTextWithoutSpace(), hasFocus);
            }
        }
    };

    private void updateCvvHint(String number, boolean focus) {
        String cvvText = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cvv);
        String cidText = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        // Numbers starting with 34 or 37 get the four-digit sample and the CID text. All others,
        // including an empty number, get the three-digit sample and the CVV text.
        if (!TextUtils.isEmpty(number) && (number.startsWith("34") || number.startsWith("37"))) {
            if (focus) {
                cvvEdit.setHint("1234");
            } else {
                cvvEdit.setHint(cidText);
            }
        } else {
            if (focus) {
                cvvEdit.setHint("123");
            } else {
                cvvEdit.setHint(cvvText);
            }
        }
    }

    private void updateCvvErrorText(String number) {
        String text = cvvTitle.getText().toString().trim();
        String cvvText = context.getResources().getString(R.string.one_payment_creditcard_error_cvv);
        String cidText = context.getResources().getString(R.string.one_payment_creditcard_error_cid);
        // Only a label showing the other error string is swapped. The default title or any other
        // message is left alone, so a number starting "3712" turns a shown CVV error into the CID
        // error.
        if (!TextUtils.isEmpty(number) && (number.startsWith("34") || number.startsWith("37"))) {
            if (text.equals(cvvText)) {
                cvvTitle.setText(cidText);
            }
        } else {
            if (text.equals(cidText)) {
                cvvTitle.setText(cvvText);
            }
        }
    }

}
