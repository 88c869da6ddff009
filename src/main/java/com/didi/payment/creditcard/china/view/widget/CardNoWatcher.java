/*
 * Regroups a card number field into blocks of four digits as the user types, then reports the
 * digits with spaces removed to a listener. beforeTextChanged records the old length and space
 * count. onTextChanged copies the new text into a shared buffer and decides whether to reformat.
 * afterTextChanged rebuilds the field from that buffer.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡卡号输入的监听，处理卡号中的空格，格式化后通知监听者
 *
 */ 
   
public class CardNoWatcher implements TextWatcher {

    private int previousLength = 0;
    private int spaceCount = 0;

    private EditText editText;
    private CardBinCheckListener checkListener;

    private StringBuffer digitBuffer = new StringBuffer();


    private boolean formatPending;



    public CardNoWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setCheckListener(CardBinCheckListener listener) {
        checkListener = listener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length();
        spaceCount = 0;

        if(digitBuffer.length() > 0){
            digitBuffer.delete(0, digitBuffer.length());
        }

        //空格计数
        for(int i = 0; i < s.length(); i++) {
            if(s.charAt(i) == ' ') {
                spaceCount ++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        digitBuffer.append(s.toString());

        // Only a change in length starts a reformat. When setText below re-enters this callback,
        // the flag is still true, so it is cleared here and the nested pass does nothing.
        if(s.length() != previousLength && !formatPending) {
            formatPending = true;
        }else{
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (formatPending) {
            //删除空格
            for(int i = 0; i < digitBuffer.length();){
                if(digitBuffer.charAt(i) == ' '){
                    digitBuffer.deleteCharAt(i);
                }
                else{
                    i ++;
                }
            }

            //每4位添加空格
            int count = 0;
            // Gaps go at 4, 9, 14 and 19 because each earlier space shifts the next gap by one.
            // For example, 16 digits become "1234 5678 9012 3456", and any digits past the
            // twentieth stay in one block.
            for(int i = 0; i < digitBuffer.length(); i ++){
                if(i == 4 ||  i == 9 || i == 14 || i == 19) {
                    digitBuffer.insert(i, ' ');
                    count ++;
                }
            }


            int index = editText.getSelectionEnd();
            // Typing "5" after "1234" leaves the cursor at 5 with no old spaces. One space is
            // added, so the cursor moves to 6, just after "1234 5".
            if(count > spaceCount) {
                index = index + (count - spaceCount);
            }

            String formatString = digitBuffer.toString();
            editText.setText(formatString);

            int newPosition = Math.max(Math.min(index, editText.getText().length()), 0);
            Selection.setSelection(editText.getText(), newPosition);
            formatPending = false;

            //去除空格后的卡号
            String text = s.toString().trim().replaceAll(" ", "");
            if (checkListener != null) {
                checkListener.check(text);
            }
        }
    }


    /**
     * 卡号输入监听,用于判断输入的卡号是否有效
     */
    public interface CardBinCheckListener {

        /**
         * 卡号是否有效
         */
        void check(String text);
    }

}
