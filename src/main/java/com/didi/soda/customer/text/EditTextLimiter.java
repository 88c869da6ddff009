package com.didi.soda.customer.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.didi.soda.customer.widget.MaxLengthCallback;

public final class EditTextLimiter {

    private EditTextLimiter() {
    }

    /**
     * Adds a watcher that cuts the text back to maxLength characters as it is typed, telling the
     * callback (when given) each time it cuts. Returns the watcher so the caller can remove it.
     */
    public static TextWatcher limitLength(EditText editText, final int maxLength, final MaxLengthCallback callback) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLength) {
                    s.delete(maxLength, s.length());
                    if (callback != null) {
                        callback.onMaxLengthReached(maxLength);
                    }
                }
            }
        };
        editText.addTextChangedListener(watcher);
        return watcher;
    }
}
