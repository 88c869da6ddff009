/*
 * A number-only text field for card entry. It returns its text either raw or with every space
 * removed, so spaced display formatting never reaches validation. Input type and length limit are
 * set after construction.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 银行卡信息的输入框
 */

public class CardEditText extends AppCompatEditText {

    public CardEditText(Context context) {
        super(context);
    }

    public CardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 获取卡号，用于判断，去除卡号中的空格
     */
    public String getTextWithoutSpace() {
        String text = super.getText().toString();

        // Trims and then deletes every space, so "6222 0212 3456" becomes "622202123456". An empty
        // string skips this step and is returned as is.
        if (!TextUtils.isEmpty(text)) {
            text = text.trim().replaceAll(" ", "");
        }

        return text;
    }

    /**
     * 获取输入的原始字符串，不做任何处理
     */
    public String getTextString() {
        return super.getText().toString();
    }

    public void setType(TYPE type) {
        // All three types get the same number-only input class.
        switch (type) {
            case CARD_NUMBER:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case DATE:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case CVV:
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    public void setMaxLength(int maxLength) {
        // Replaces every existing filter with this single limit. The limit counts spaces as
        // characters too.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        setFilters(filters);
    }

    /**
     * 输入框的类型
     */
    public enum TYPE {
        CARD_NUMBER, // 卡号
        DATE,        // 有效期
        CVV          // CVV2
    }
}
