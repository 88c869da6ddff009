package com.didi.payment.creditcard.global.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats what is typed into a field by a mask: each '#' takes the next digit, any other character is put in
 * as it stands ("##/##" turns 1225 into 12/25).
 */
public class Mask {

    public static TextWatcher insert(final String mask, final EditText editText) {
        return new TextWatcher() {
            private boolean updating;
            private String old = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (updating) {
                    updating = false;
                    old = s.toString();
                    return;
                }
                String digits = s.toString().replaceAll("[^0-9]", "");
                // A deletion that only removed a mask character leaves the text as the user made it.
                if (s.length() < old.length() && digits.equals(old.replaceAll("[^0-9]", ""))) {
                    old = s.toString();
                    return;
                }
                StringBuilder out = new StringBuilder();
                int i = 0;
                for (char m : mask.toCharArray()) {
                    if (i >= digits.length()) {
                        break;
                    }
                    if (m == '#') {
                        out.append(digits.charAt(i++));
                    } else {
                        out.append(m);
                    }
                }
                updating = true;
                editText.setText(out.toString());
                editText.setSelection(out.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }
}
