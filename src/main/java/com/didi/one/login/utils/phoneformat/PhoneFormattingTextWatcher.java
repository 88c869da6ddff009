/*
 * Works as an EditText TextWatcher that validates and reformats a phone number for the selected
 * country. The formatter is chosen once at construction through PhoneFormatFactoty. Each edit
 * strips spaces, reports validity through CheckCallBack and rewrites the text with the formatted
 * result. The static helpers set the field's maximum length from the country rule and test whether
 * a string is all digits.
 */
package com.didi.one.login.utils.phoneformat;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.didi.one.login.model.CountryRule;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.utils.PhoneUtils;

import java.util.regex.Pattern;

/**
 * 改变电话格式
 */
public class PhoneFormattingTextWatcher implements TextWatcher {
    private static final String LOG_TAG = "PhoneFormatTextWatcher";
    private PhoneFormat phoneFormat;
    private Context  context;
    /**
     * Guards against recursion: the s.replace below triggers afterTextChanged again, and this flag
     * makes that call skip reformatting.
     */
    boolean selfChanging = false;
    private CheckCallBack checkCallBack;

    public PhoneFormattingTextWatcher(Context context) {
        this.context = context;
        // A null context yields CHNPhoneFormat, so formatting then ignores the selected country.
        phoneFormat = PhoneFormatFactoty.getPhoneFormat(this.context);
    }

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
        source = source.replaceAll(" ", "");

        // Clears any earlier error before each new verdict is reported.
        if(checkCallBack != null) {
            checkCallBack.hideErr();

        }
        if(TextUtils.isEmpty(source) ) {
            if (checkCallBack != null)
                checkCallBack.isSuccess(false);
            return;
        }else{
            if (checkCallBack != null) {
                // The rule is read again on every edit, so a change of country applies at once.
                CountryRule countryRule = CountryManager.getInstance().getSelectContry(context);
                if (PhoneUtils.chackPhoneNumber(source, context)) {
                    //长度正确
                    if(countryRule != null && countryRule.max_len > 0){
                        // Exact length reports success. A shorter number only reports false, while
                        // a longer one also shows the error, so partial input stays quiet.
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
        // The empty case has already returned above, so formatting only runs on non-empty digits.
        if (!selfChanging) {
            Log.d(LOG_TAG, "normal :" + source);
            String formatStr = phoneFormat.format(source);
            Log.d(LOG_TAG, "formatted :" + formatStr);
            selfChanging = true;
            // Swaps the entire content for the formatted text while selfChanging is true, so the
            // nested callback skips this branch.
            s.replace(0,s.length(),formatStr,0,formatStr.length());
            selfChanging = false;
        }
    }

    /**
     * 限制输入框的最大输入长度
     * @param emPhoneView
     */
    public static void setPhoneEditMax(EditText emPhoneView , Context context){
        CountryRule countryRule = CountryManager.getInstance().getSelectContry(context);
        if(countryRule != null && emPhoneView != null && countryRule.max_len > 0 && countryRule.format != null){
            int count = 0;
            char[] maxLen = countryRule.format.toCharArray();
            for(int i = 0;i < maxLen.length;i++){
                if(' ' == maxLen[i]){
                    count ++;
                }
            }
            // Adds the format's spaces to max_len because the field shows separators: max_len 11
            // with two spaces gives a 13-character limit.
            int len = countryRule.max_len + count;
            emPhoneView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(len) });         }
    }

    public static boolean isNum(String phone){
        if(TextUtils.isEmpty(phone))
            return false;
        // With matches() the whole string must be digits; "138a" fails, and empty input was
        // already rejected above.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(phone).matches();
    }
}
