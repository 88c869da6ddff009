/*
 * Wires text watchers onto the add-card fields handed in by initView, which must run before watch
 * or resetView because both use those fields. The card-number watcher asks the bin rule about each
 * number and shows the credit/debit choice and its divider only for type 3. One shared watcher on
 * all three fields keeps the commit button enabled only while each field has text.
 */
package com.didi.payment.creditcard.global.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.didi.payment.creditcard.base.binrule.CardBinRuleFactory;
import com.didi.payment.creditcard.base.binrule.ICardBinRule;
import com.didi.payment.creditcard.base.utils.PaymentTextUtil;
import com.didi.payment.creditcard.china.view.widget.CardEditText;
import com.didi.payment.creditcard.china.view.widget.CardNoWatcher;
import com.didi.payment.creditcard.global.widget.CardTypeSelectView;

/**
 * Watches the global add-card form as it is typed: the card number in groups of four, the credit/debit choice
 * shown for a card that is both, and the commit button enabled once every field has text.
 */
public class WatchViewHelper {
    private ICardBinRule cardBinRule;
    private CardEditText cardNo;
    private CardEditText date;
    private CardEditText cvv;
    private CardTypeSelectView selectView;
    private View selectLine;
    private TextView commitButton;

    public WatchViewHelper(Context context, String apolloName) {
        cardBinRule = CardBinRuleFactory.createCardBinRule(context, apolloName);
    }

    public void initView(CardEditText cardNo, CardEditText date, CardEditText cvv, CardTypeSelectView selectView,
                         View selectLine, TextView commitButton) {
        this.cardNo = cardNo;
        this.date = date;
        this.cvv = cvv;
        this.selectView = selectView;
        this.selectLine = selectLine;
        this.commitButton = commitButton;
    }

    /**
     * Each call adds new watchers, so calling watch twice runs every check twice.
     */
    public void watch() {
        CardNoWatcher cardNoWatcher = new CardNoWatcher(cardNo);
        cardNoWatcher.setCheckListener(new CardNoWatcher.CardBinCheckListener() {
            @Override
            public void check(String text) {
                showSelect(cardBinRule.getCardType(text) == 3);
            }
        });
        cardNo.addTextChangedListener(cardNoWatcher);
        // The choice starts hidden until a typed number comes back as type 3.
        showSelect(false);
        TextWatcher commitWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces alone in the card field, such as the group separators, do not count as
                // text, while the date and CVV fields count any character.
                commitButton.setEnabled(!PaymentTextUtil.replaceAllSpace(cardNo.getTextString()).isEmpty()
                        && !date.getTextString().isEmpty() && !cvv.getTextString().isEmpty());
            }
        };
        cardNo.addTextChangedListener(commitWatcher);
        date.addTextChangedListener(commitWatcher);
        cvv.addTextChangedListener(commitWatcher);
    }

    public void resetView() {
        // Clearing the fields fires the watchers, so the commit button ends up disabled; the
        // choice is then cleared and hidden, whatever the card-number watcher did on the empty
        // text.
        cardNo.setText("");
        date.setText("");
        cvv.setText("");
        selectView.setCardType(CardTypeSelectView.TYPE_NONE);
        showSelect(false);
    }

    private void showSelect(boolean show) {
        selectView.setVisibility(show ? View.VISIBLE : View.GONE);
        selectLine.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
