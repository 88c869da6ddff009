/*
 * An 11-digit phone number entry dialog built on the keyboard-aware base. Its EditText is both the
 * dialog's content and the view the base opens the keyboard on. A text watcher turns the positive
 * button orange once 11 digits are typed and grey otherwise. Callers read the entered text through
 * getPhoneNumber.
 */
package com.didi.soda.customer.widget.dialog.phoneprotect;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.didi.soda.customer.R;
import com.didi.soda.customer.util.ResourceUtil;

public class PhoneNumberChangeDialog extends KeyboardAwareDialog {
    public interface OnPhoneNumberListener {
        void onPhoneNumberChanged(String phoneNumber);
    }

    private EditText phoneEdit;

    private Context context3;

    private String phoneNumber = "";

    public PhoneNumberChangeDialog(Context context, String phoneNumber) {
        super(context);
        this.context3 = context;
        inflateContent(context);
        // phoneNumber is assigned after the layout is built, so inflateContent and bindViews must
        // not read it.
        this.phoneNumber = phoneNumber;
    }

    private void inflateContent(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone_num_protect_change, null, false);
        bindViews(view);
        setCustomView(view);
    }

    private void bindViews(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.edt_phone_num_protect_change);
        // Focus is requested at bind time so the field is the focused target when the base calls
        // showKeyboard on it.
        phoneEdit.requestFocus();
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length filter caps input at 11, so this branch is taken only at exactly 11
                // characters.
                if (s.length() >= 11) {
                    setPositiveTextColor(ResourceUtil.getColor(R.color.customer_color_FF7E33));
                } else {
                    setPositiveTextColor(ResourceUtil.getColor(R.color.customer_color_cc));
                }
            }
        });
    }

    @Override
    protected void updateViews() {
        setNegativeText(ResourceUtil.getString(R.string.customer_dialog_cancel));
        // The positive button is labelled with the number given to the constructor, not with the
        // text currently typed.
        setPositiveText(phoneNumber);
        setPositiveTextColor(ResourceUtil.getColor(R.color.customer_color_cc));
        super.updateViews();
    }

    public String getPhoneNumber() {
        return phoneEdit.getText().toString();
    }

    @Override
    public View addCustomView() {
        // This is what the base stores as inputView in setupView, so the keyboard is shown on and
        // hidden from this field.
        return phoneEdit;
    }

    @Override
    public boolean shouldDismissOnClick() {
        return false;
    }
}
