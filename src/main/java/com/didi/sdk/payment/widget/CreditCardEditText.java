package com.didi.sdk.payment.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.didi.payment.creditcard.china.view.widget.CardEditText;

/**
 * A field of the old card page: the card-add input inside, its text handed out without spaces.
 * Focus and typing are those of the input.
 */
public class CreditCardEditText extends LinearLayout {

    /** The input kinds of the card-add input. */
    public enum TYPE {
        CARD_NUMBER, DATE, CVV
    }

    private final CardEditText input;

    public CreditCardEditText(Context context) {
        this(context, null);
    }

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new CardEditText(context);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return input.getTextWithoutSpace();
    }

    public void setType(TYPE type) {
        input.setType(CardEditText.TYPE.valueOf(type.name()));
    }

    public void setMaxLength(int maxLength) {
        input.setMaxLength(maxLength);
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setKeyListener(KeyListener listener) {
        input.setKeyListener(listener);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        input.addTextChangedListener(watcher);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        input.setOnFocusChangeListener(listener);
    }
}
