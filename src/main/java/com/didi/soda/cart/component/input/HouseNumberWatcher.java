/*
 * Caps an EditText's text at 50 characters and passes each accepted value to an InputListener. The
 * factory registers the watcher on the field itself. afterTextChanged cuts over-long text, writes
 * it back and puts the cursor at the end, and the skipNext flag makes it ignore the nested
 * callback that this write causes.
 */
package com.didi.soda.cart.component.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.text.InputListener;

/**
 * 门牌号类型EditText的输入监听器
 *
 */
public class HouseNumberWatcher implements TextWatcher {
    private static final String TAG = "HouseNumberWatcher";

    private EditText editText;
    private String lastText;
    private InputListener listener;
    /**
     * Inverted flag: false means the next afterTextChanged comes from this watcher's own setText
     * and must be ignored.
     */
    private boolean skipNext = true;

    public static TextWatcher create(EditText editText, InputListener listener) {
        return new HouseNumberWatcher(editText, listener);
    }

    private HouseNumberWatcher(EditText et, InputListener listener) {
        editText = et;
        editText.addTextChangedListener(this);
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Logger2.info(TAG, "修改门牌号：[" + s.toString() + "]");
        if (!skipNext) {
            skipNext = true;
            return;
        }
        lastText = s.toString();
        // Example: pasting 60 characters keeps the first 50, and the listener receives those 50
        // rather than the pasted text.
        if (lastText.length() > 50) {
            skipNext = false;
            lastText = lastText.substring(0, 50);
            editText.setText(lastText);
            if (lastText.length() >= 1) {
                editText.setSelection(lastText.length());
            }
        }
        if (listener != null) {
            listener.onInput(lastText);
        }
    }

}
