/*
 * Holds a horizontal RadioGroup of two buttons, each tagged with its type as an Integer; the
 * getter and setter map between that tag and the checked button, so callers never handle the
 * generated ids.
 */
package com.didi.payment.creditcard.global.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.didi.payment.creditcard.R;

/**
 * Lets the user say whether a card that is both is to be used as credit or debit card. getCardType gives the
 * chosen type (1 credit, 2 debit) or 0 while none is chosen.
 */
public class CardTypeSelectView extends LinearLayout {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_CREDIT = 1;
    public static final int TYPE_DEBIT = 2;

    private RadioGroup group;

    public CardTypeSelectView(Context context) {
        this(context, null);
    }

    public CardTypeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        group = new RadioGroup(context);
        group.setOrientation(HORIZONTAL);
        group.addView(button(context, TYPE_CREDIT, R.string.one_payment_creditcard_global_type_credit));
        group.addView(button(context, TYPE_DEBIT, R.string.one_payment_creditcard_global_type_debit));
        addView(group);
    }

    private RadioButton button(Context context, int type, int text) {
        RadioButton button = new RadioButton(context);
        // generateViewId gives each button a unique id, which the RadioGroup needs in order to
        // track the checked button.
        button.setId(generateViewId());
        button.setTag(type);
        button.setText(text);
        return button;
    }

    public int getCardType() {
        RadioButton checked = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
        // With no button checked the group reports -1, findViewById finds nothing, and the method
        // returns TYPE_NONE.
        return checked == null ? TYPE_NONE : (Integer) checked.getTag();
    }

    public void setCardType(int type) {
        // Clearing first means that a type with no button, such as TYPE_NONE or 5, leaves nothing
        // checked.
        group.clearCheck();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (Integer.valueOf(type).equals(group.getChildAt(i).getTag())) {
                group.check(group.getChildAt(i).getId());
            }
        }
    }
}
