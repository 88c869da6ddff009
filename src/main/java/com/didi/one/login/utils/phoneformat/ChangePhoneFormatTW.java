/*
 * Works as an EditText TextWatcher that checks and reformats a phone number against one
 * CountryRule. After each edit it strips spaces, validates the digits and reports through
 * CheckCallBack. It then rewrites the field with the rule's spaced layout. The rule comes from the
 * selected country at construction and can be swapped with setmCountryRule. setPhoneEditMax sizes
 * the field's length limit from that same rule.
 */
package com.didi.one.login.utils.phoneformat;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.utils.PhoneUtils;

/**
 * 改变电话格式，按国家规则匹配电话
 */
public class ChangePhoneFormatTW implements TextWatcher {
    private static final String LOG_TAG = "PhoneFormatTextWatcher";
    private Context  context;
    /**
     * Set while this watcher rewrites the text, because s.replace fires afterTextChanged again;
     * the nested call skips reformatting.
     */
    boolean selfChanging = false;
    private CheckCallBack checkCallBack;
    private CountryRule countryRule;

    public ChangePhoneFormatTW(Context context) {
        this.context = context;
        // Captures the currently selected country once; later country changes only apply through
        // setmCountryRule.
        this.countryRule = CountryManager.getInstance().getSelectContry(context);;
    }

    /**
     * Receives validation results; hideErr runs on every edit before a new verdict is reported.
     */
    public interface CheckCallBack{
        public abstract void showErr();
        public abstract void hideErr();
        public abstract void isSuccess(boolean flag);
    }

    public void setCheckCallBack(CheckCallBack checkCallBack){
        this.checkCallBack = checkCallBack;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String source = s.toString();
        // Validation and formatting work on the digits alone, since spaces are only display
        // separators.
        source = source.replaceAll(" ", "");

        if(checkCallBack != null) {
            checkCallBack.hideErr();

        }
        // Empty input reports failure and returns before formatting, so an empty field stays
        // empty.
        if(TextUtils.isEmpty(source) ) {
            if (checkCallBack != null)
                checkCallBack.isSuccess(false);
            return;
        }else{
            if (checkCallBack != null) {
                // With a positive max_len, success needs an exact length match. A shorter number
                // only reports false, so typing can go on, while a longer one also shows the
                // error.
                if (PhoneUtils.chackPhoneNumber(source, countryRule)) {
                    //长度正确
                    if(countryRule != null && countryRule.max_len > 0){
                        if(countryRule.max_len == source.length()){
                            checkCallBack.isSuccess(true);
                        }else {
                            checkCallBack.isSuccess(false);
                            if(source.length() > countryRule.max_len)
                                checkCallBack.showErr();
                        }
                    }else
                        checkCallBack.isSuccess(true);

                } else {
                    checkCallBack.isSuccess(false);
                    checkCallBack.showErr();
                }
            }
        }
        if (!selfChanging) {
            String formatStr = PhoneUtils.toSpecialPhone(source, countryRule);
            selfChanging = true;
            // Replaces the whole content with the formatted string; the guard flag stops that
            // replace from looping back into formatting.
            s.replace(0,s.length(),formatStr,0,formatStr.length());
            selfChanging = false;
        }
    }

    /**
     * Returns this for chaining; the current text is not re-checked until the next edit.
     */
    public ChangePhoneFormatTW setmCountryRule(CountryRule mCountryRule) {
        this.countryRule = mCountryRule;
        return this;
    }

    /**
     * 限制输入框的最大输入长度
     * @param emPhoneView
     */
    public void setPhoneEditMax(EditText emPhoneView){
        // The limit is max_len plus the spaces in the format string, so max_len 11 with a
        // two-space format allows 13 characters.
        if(countryRule != null && emPhoneView != null && countryRule.max_len > 0 && countryRule.format != null){
            int count = 0;
            char[] maxLen = countryRule.format.toCharArray();
            for(int i = 0;i < maxLen.length;i++){
                if(' ' == maxLen[i]){
                    count ++;
                }
            }
            int len = countryRule.max_len + count;
            emPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });         }
    }
}
