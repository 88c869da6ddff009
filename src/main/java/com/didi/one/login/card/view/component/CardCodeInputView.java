/*
 * A CodeInputView for the card screens whose edit text setEnglishOnly can switch to plain text
 * input.
 */
package com.didi.one.login.card.view.component;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.didi.one.login.view.CodeInputView;

/**
 * The card screens' code input; captcha inputs take letters as well (setEnglishOnly).
 */
public class CardCodeInputView extends CodeInputView {

    public CardCodeInputView(Context context) {
        super(context);
    }

    public CardCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The visible-password variation asks for letters and digits with the text shown rather than
     * masked.
     */
    public void setEnglishOnly() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }
}
