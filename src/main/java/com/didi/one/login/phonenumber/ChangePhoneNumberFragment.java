/*
 * Provides the first step of a phone number change, where the user enters the new number under a
 * selectable country. The country shown prefers CountryManager's temporary country over the saved
 * selection, both when the view is built and again on each resume. ChangePhoneFormatTW watches the
 * input and reports through PhoneInputCheckCallback, which enables the submit button and shows or
 * hides the length error. On submit the number, stripped of spaces, is rejected if it equals the
 * current LoginStore phone. Otherwise it is stored in PhoneUtils for the next screen to read, and
 * the fragment moves on with transform.
 */
package com.didi.one.login.phonenumber;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.phoneformat.ChangePhoneFormatTW;
import com.didi.one.login.utils.phoneformat.PhoneFormattingTextWatcher;
import com.didi.one.login.view.CountrySwitchView;

public class ChangePhoneNumberFragment extends LoginBaseFragment {
    private AutoCompleteTextView phoneNumberEdit = null;
    private Button submitButton = null;
    private ProgressBar submitProgress = null;
    private CountrySwitchView countrySwitchView;
    private ChangePhoneFormatTW phoneFormatter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.one_login_layout_f_change_phonenumber, container, false);
        initData();
        initView(contentView);
        initListener();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        phoneNumberEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showInputMethod(mContext, phoneNumberEdit);
            }
        }, 200);
        // Applied on every resume so the length limit matches the country that may have been
        // changed while the fragment was paused.
        PhoneFormattingTextWatcher.setPhoneEditMax(phoneNumberEdit, getContext());
        setCountrySwitchView();
    }

    /**
     * Depends on phoneFormatter, which initListener creates; onResume runs after onCreateView, so
     * it is set by then. The flag image and code are updated only for a non-null country, and the
     * flag only when it has a URL.
     */
    public void setCountrySwitchView() {
        CountryRule curCountry = CountryManager.getInstance().getSelectContry(getContext());
        if (CountryManager.getInstance().getTemporaryCountry() != null) {
            curCountry = CountryManager.getInstance().getTemporaryCountry();
        }
        countrySwitchView.setSelectCountry(curCountry);
        phoneFormatter.setmCountryRule(curCountry);
        phoneFormatter.setPhoneEditMax(phoneNumberEdit);

        if (curCountry != null) {
            ImageView ivCountry = countrySwitchView.getIvCountry();
            if (curCountry.flag_url != null) {
                Glide.with(getActivity())
                        .load(curCountry.flag_url)
                        .into(ivCountry);
            }
            countrySwitchView.setCode(curCountry.code);
        }
    }

    private void resetSubmitState() {
        if (submitButton != null) {
            submitButton.setText(getString(R.string.one_login_str_next));
            submitButton.setClickable(true);
        }
        if (submitProgress != null) {
            submitProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View contentView) {
        setTitleBarTxt(getString(R.string.one_login_change_phonenumber));
        phoneNumberEdit = (AutoCompleteTextView) contentView.findViewById(R.id.phone_number_edit);
        // mErrorTv is the base-class error field, shared with submitPhoneNumber and
        // PhoneInputCheckCallback.
        mErrorTv = (TextView) contentView.findViewById(R.id.txt_err_pop);
        submitButton = (Button) contentView.findViewById(R.id.submit_btn);
        submitProgress = (ProgressBar) contentView.findViewById(R.id.submit_progress);
        countrySwitchView = (CountrySwitchView) contentView.findViewById(R.id.cs_coutry_switch);
        countrySwitchView.setNeedSave(false);
        CountryRule curCountry = CountryManager.getInstance().getSelectContry(getContext());
        if (CountryManager.getInstance().getTemporaryCountry() != null) {
            curCountry = CountryManager.getInstance().getTemporaryCountry();
        }

        countrySwitchView.setSelectCountry(curCountry);
        phoneNumberEdit.requestFocus();
    }

    @Override
    protected void initListener() {
        // The formatter reformats input as it is typed and calls back with whether the number is
        // valid for the current country.
        phoneFormatter = new ChangePhoneFormatTW(getContext());
        phoneFormatter.setCheckCallBack(new PhoneInputCheckCallback());

        phoneNumberEdit.addTextChangedListener(phoneFormatter);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPhoneNumber();
            }
        });

    }

    private void submitPhoneNumber() {
        if (submitButton != null) {
            // The button text is cleared and the spinner shown while the submit is handled.
            submitButton.setText("");
            submitButton.setClickable(false);
        }
        if (submitProgress != null) {
            submitProgress.setVisibility(View.VISIBLE);
        }
        Editable phoneNumber = phoneNumberEdit.getText();
        String res = "";
        if (phoneNumber == null) {
            res = "";
        } else {
            // Spaces inserted by the formatter are removed before comparing and storing, for
            // example "138 0000 0000" becomes "13800000000".
            res = phoneNumber.toString().replaceAll(" ", "");
        }
        // Entering the current number shows an error and restores the button and spinner in the
        // same way resetSubmitState does.
        if(res.equals(LoginStore.getPhone())){
            mErrorTv.setText(getString(R.string.one_login_change_same_phone));
            mErrorTv.setVisibility(View.VISIBLE);
            if (submitButton != null) {
                submitButton.setText(getString(R.string.one_login_str_next));
                submitButton.setClickable(true);
            }
            if (submitProgress != null) {
                submitProgress.setVisibility(View.GONE);
            }
        }else {
            // The number must be stored before transform, because the code screen reads it through
            // PhoneUtils.getChangePhoneNumber(). Resetting afterwards leaves the button usable
            // when the user navigates back.
            PhoneUtils.setChangePhoneNumber(res);
            transform(11, 12, null);
            resetSubmitState();
        }

    }

    /**
     * Driven by phoneFormatter. hideErr uses INVISIBLE rather than GONE, so the error line keeps
     * its space and the layout does not shift.
     */
    class PhoneInputCheckCallback implements ChangePhoneFormatTW.CheckCallBack {

        @Override
        public void isSuccess(boolean isSuccess) {
            submitButton.setEnabled(isSuccess);
        }

        @Override
        public void showErr() {
            mErrorTv.setText(getString(R.string.one_login_str_phone_number_count_error));
            mErrorTv.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideErr() {
            mErrorTv.setVisibility(View.INVISIBLE);
        }
    }
}
