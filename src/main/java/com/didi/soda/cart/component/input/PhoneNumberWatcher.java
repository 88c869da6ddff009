/*
 * Formats a phone-number EditText as digit groups of 3, 4 and 4 while the user types, and passes
 * the digits without spaces to an InputListener. beforeTextChanged records the old length.
 * afterTextChanged strips spaces and regroups the text through formatInsert when it grew or
 * formatDelete when it shrank. It then writes the result back and moves the cursor to the end.
 * That write re-enters afterTextChanged, and the skipNext flag swallows the nested call.
 */
package com.didi.soda.cart.component.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.text.InputListener;
import com.didi.soda.customer.util.StringUtils;

/**
 * 手机号类型EditText的输入监听器
 *
 */
public class PhoneNumberWatcher implements TextWatcher {
    private static final String TAG = "PhoneTextWathcer";

    private EditText editText;
    private InputListener listener;

    int previousLength = 0;  //修改文本之前的长度
    int currentLength = 0;   //修改过后的长度

    private boolean skipNext = true; //为false时跳过下一次文本改变
    private String lastFormatted = "";

    public static TextWatcher create(EditText editText, InputListener listener) {
        return new PhoneNumberWatcher(editText, listener);
    }

    private PhoneNumberWatcher(EditText et, InputListener listener) {
        editText = et;
        this.listener = listener;
        editText.addTextChangedListener(this);
        lastFormatted = editText.getText().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Also runs for this watcher's own setText, so the value is the length just before the
        // latest change.
        previousLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a write-back by this watcher clears the flag, so this return skips just that nested
        // call, without notifying.
        if (!skipNext) {
            skipNext = true;
            return;
        }

        String string = editText.getText().toString();
        String formatted = string;

        currentLength = string.length();

        // 将空格字符去掉，恢复成原始的用户输入
        if (currentLength == 0) {
            notifyListener();
            return;
        } else {
            formatted = string.replace(" ", "");
        }

        // Equal lengths, such as replacing one digit with another, leave the text as typed and
        // skip the write-back.
        if (previousLength > currentLength) {       // delete
            formatted = formatDelete(formatted);
            System.out.println(formatted + "**");

        } else if (previousLength < currentLength) {       // insert
            formatted = formatInsert(formatted);
        }

        // 可能因为手机号码格式不对造成错误将其还原
        if (!skipNext) {
            // Both helpers clear skipNext, so any change in length rewrites the field.
            editText.setText(formatted);
            if (formatted.length() >= 1) {
                editText.setSelection(formatted.length());
            }
        }
        notifyListener();
    }

    private void notifyListener() {
        if (listener != null) {
            // Reads the field rather than the local result, so the listener sees the digits after
            // any write-back.
            listener.onInput(StringUtils.removeWhitespace(editText.getText().toString()));
            Logger2.info(TAG, StringUtils.removeWhitespace(editText.getText().toString()));
        }
    }

    /**
     * 输入数字时的处理
     */
    private String formatInsert(String number) {
        int length = number.length();
        String formatted = number;
        skipNext = false;

        switch (length) {
            case 1:
                // A single first digit other than 1 clears the field, e.g. typing 5 into an empty
                // field.
                if (!number.startsWith("1")) {
                    formatted = "";
                }
                break;

            default:
                // 不是1开头
                if (!number.startsWith("1")) {
                    // Only the first character is dropped, and the rest is returned ungrouped and
                    // uncapped: pasting 2138 leaves 138.
                    formatted = number.length() > 0 ? number.substring(1) : number;
                    break;
                }
                // Caps at 11 digits; the grouping tests below use the uncapped length, which is
                // still over 7 whenever capping happened.
                if (length > 11) {
                    formatted = number.substring(0, 11);
                } else {
                    formatted = number;
                }
                // 前三位字符处理
                if (length > 3) {
                    formatted = formatted.substring(0, 3) + " " + formatted.substring(3);
                }

                // 前7位字符处理
                if (length > 7) {
                    // Index 8 accounts for the space already inserted: 1381234567 becomes 138
                    // 1234567, then 138 1234 567.
                    formatted = formatted.substring(0, 8) + " " + formatted.substring(8);
                }
                lastFormatted = formatted;
                break;
        }

        return formatted;
    }

    /**
     * 删除数字时的处理
     */
    private String formatDelete(String number) {
        int length = number.length();
        String formatted = number;
        skipNext = false;

        // Deletion regroups without the leading-1 check or the 11-digit cap. Deleting a space,
        // e.g. turning 138 1234 5678 into 1381234 5678, shrinks the text, and regrouping puts the
        // space back.
        switch (length) {
            case 0:
            case 1:
                break;
            default:
                // 前三位字符处理
                if (length > 3) {
                    formatted = number.substring(0, 3) + " " + number.substring(3);
                } else {
                    formatted = number;
                }

                // 前7位字符处理
                if (length > 7) {
                    formatted = formatted.substring(0, 8) + " " + formatted.substring(8);
                }
                lastFormatted = formatted;
                break;
        }
        return formatted;
    }

}
