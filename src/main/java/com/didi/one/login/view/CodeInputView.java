/*
 * A LinearLayout holding a single numeric, centred EditText limited to CODE_LENGTH characters. A
 * text watcher tells the listener each time the text reaches exactly that length. setCode,
 * clearCode and getCode all work on the same EditText, so a setCode that fills all four characters
 * also fires the listener.
 */
package com.didi.one.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input of a fixed-length code (four characters, digits by default): tells its listener once the
 * last character is typed.
 */
public class CodeInputView extends LinearLayout {
    /**
     * Drives both the length filter and the completion check, so changing it changes both.
     */
    public static final int CODE_LENGTH = 4;
    /**
     * Protected so a subclass can change the input type or other settings of the field.
     */
    protected final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Filters also apply to setText: setCode("123456") stores "1234" and the listener fires.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.setGravity(Gravity.CENTER);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length becomes four. Deleting a character and typing it
                // again fires again, and a completion while no listener is set is simply dropped.
                if (s.length() == CODE_LENGTH && inputCompleteListener != null) {
                    inputCompleteListener.onInputComplete(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public void setCode(String code) {
        editText.setText(code);
        // Moves the cursor to the end of the text, which after filtering has at most four
        // characters.
        editText.setSelection(editText.getText().length());
    }

    public String getCode() {
        return editText.getText().toString();
    }

    public void clearCode() {
        // Empties the field; at length 0 the listener is not called.
        editText.setText(null);
    }

    /** Focuses the input, the cursor at the given (1-based) character. */
    public void setFocus(int index) {
        editText.requestFocus();
        // Converts the 1-based index to an offset clamped to the text: with "12", index 3 gives 2,
        // index 0 gives 0, and with "1234", index 9 gives 4.
        editText.setSelection(Math.max(0, Math.min(index - 1, editText.getText().length())));
    }
}
