/*
 * Collects the user's phone number and country, then asks the server which login way applies to
 * that number. A formatting text watcher reports through PhoneCheckCallback whether the number is
 * complete, which enables submit and shows or hides the count error. Submit normalises the number,
 * stores it in PhoneUtils for later steps, shows loading and calls fetchLoginWay. When the
 * returned flag is "1", an SMS code is requested and the result picks the next step through
 * transform; any other flag goes straight to another step. A country-load listener is added in
 * onResume and removed in onStop, so the flag and code refresh when the country list finishes
 * loading.
 */
package com.didi.one.login.card.view.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.one.login.CountryListActivity;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.LoginActionCallback;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.phoneformat.PhoneFormattingTextWatcher;
import com.didi.one.login.view.CountrySwitchView;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;

public class CardPhoneFragment extends LoginBaseFragment {

    public final static String TAG = "CardPhoneFragment";

    private EditText phoneInput;

    private TextView submitButton;

    /**
     * Built in onCreate because it needs mContext; it is attached to the field in initListener and
     * also sets the field's maximum length on each resume.
     */
    private PhoneFormattingTextWatcher phoneTextWatcher;

    private CountrySwitchView countrySwitchView;

    private View loadingContainer;
    private View dotLoading;
    private AnimationDrawable loadingAnimation;

    /**
     * Created in initListener, which onCreateView runs before onResume registers it.
     */
    private CountryManager.GetCoutryFinishListener countryFinishListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.phoneTextWatcher = new PhoneFormattingTextWatcher(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_phone, container, false);
        initData();
        initView(view);
        initListener();
        // Runs after initListener, so the formatting watcher attached there already sees the
        // prefilled number converted to display form.
        String phone = PhoneUtils.getNormalPhone();
        String specialPhone = PhoneUtils.toSpecialPhone(phone,getContext());
        phoneInput.setText(specialPhone);
        phoneInput.requestFocus();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the same text again passes it back through the attached watchers, and the cursor
        // moves to the end; an empty field is left alone.
        if (!TextUtils.isEmpty(phoneInput.getText())) {
            phoneInput.setText(phoneInput.getText());
            phoneInput.setSelection(phoneInput.length());
        }
        // Registered on every resume, as onStop removes it, so a list that loads later refreshes the view.
        CountryManager.getInstance().addGetCoutryFinishListener(countryFinishListener);
        // 获取当前选择的国家信息
        setCountrySwitchView();
        PhoneFormattingTextWatcher.setPhoneEditMax(phoneInput, getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so no callback reaches this fragment after it
        // stops.
        CountryManager.getInstance().removeGetCoutryFinishListener(countryFinishListener);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        setTitleBarTxt(getString(R.string.one_login_str_login));
        setTitleBarLeftVisibility(View.INVISIBLE);
        countrySwitchView = (CountrySwitchView) view.findViewById(R.id.card_cs_coutry_switch);
        // Marks this switch view as belonging to the card phone screen and gives it this fragment
        // as parent; the country list result comes back through onActivityResult.
        countrySwitchView.setCallerId(CountrySwitchView.CARD_PHONE);
        submitButton = (TextView) view.findViewById(R.id.submit);
        phoneInput = (EditText) view.findViewById(R.id.login_phone_number);
        loadingContainer = view.findViewById(R.id.one_login_dot_loading_container);
        dotLoading = view.findViewById(R.id.dot_loading);
        loadingAnimation = (AnimationDrawable) dotLoading.getBackground();
        // Enabled only through PhoneCheckCallback.isSuccess once the watcher accepts the number.
        submitButton.setEnabled(false);
        countrySwitchView.setParentfragment(this);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(new NextButtonClickListener());
        phoneTextWatcher.setCheckCallBack(new PhoneCheckCallback());
        phoneInput.addTextChangedListener(phoneTextWatcher);
        phoneInput.setCustomSelectionActionModeCallback(new LoginActionCallback());
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                Log.d(TAG, "mPhoneEditTxt focus: " + b);
            }
        });
        countryFinishListener = new CountryLoadListener();
    }

    /**
     * With no selected country the view is left unchanged; a null flag URL keeps the current image
     * but still sets the code.
     */
    public void setCountrySwitchView() {
        CountryRule country = CountryManager.getInstance().getSelectContry(getContext());
        if (country != null) {
            ImageView ivCountry = countrySwitchView.getIvCountry();
            if (country.flag_url != null) {
                Glide.with(getActivity()).load(country.flag_url).into(ivCountry);
            }
            countrySwitchView.setCode(country.code);
        }
    }

    private void showLoading() {
        submitButton.setClickable(false);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void hideLoading() {
        submitButton.setClickable(true);
        loadingAnimation.stop();
        loadingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * The caller has already shown loading, so each path that does not reach transform must call
     * hideLoading; this includes the offline check, which sends no request.
     */
    private void fetchLoginWay(final String phone) {
        if (!Utils.isNetworkConnected(mContext)) {
            hideLoading();
            ToastHelper.showShortInfo(mContext.getApplicationContext(), R.string.one_login_str_net_work_fail);
        } else {
            GetKeeperParam param = new GetKeeperParam(mContext)
                    .setCell(phone)
                    .setSmstype(GetKeeperParam.SMS_NORMAL);
            LoginStore.getInstance().fetchWay(param, new ResponseListener<ResponseInfo>() {

                @Override
                public void onSuccess(ResponseInfo info) {
                    handleFetchWayResponse(info);
                }

                public void handleFetchWayResponse(final ResponseInfo info) {
                    Log.d(TAG, "fetchWay onSuccess: " + info);
                    // A null errno becomes -101, which takes default and shows the server's error
                    // text.
                    switch (info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno())) {
                        case 0:
                            // A success with no gkflag only hides loading and shows no message.
                            if (info.getGkflag() != null) {
                                if (info.getGkflag().equals("1")) {
                                    LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);
                                    GetCodeParam codeParam = new GetCodeParam(mContext);
                                    // Reads the number stored by NextButtonClickListener, which is
                                    // the same value passed in as phone.
                                    codeParam.cell = PhoneUtils.getNormalPhone();
                                    codeParam.smstype = 0;
                                    LoginStore.getInstance().fetchSMSCode(codeParam, true, new ResponseListener<ResponseInfo>() {
                                        @Override
                                        public void onSuccess(ResponseInfo info) {
                                            handleSmsCodeResponse(info);
                                        }

                                        public void handleSmsCodeResponse(ResponseInfo info) {
                                            int error = -101;
                                            if (info.getErrno() != null) {
                                                error = Integer.valueOf(info.getErrno());
                                            }

                                            Bundle bundle = new Bundle();
                                            // Every outcome except the captcha error goes to
                                            // transform(2, 1, …). The captcha error goes to
                                            // transform(2, 5, …) with key_pre_mainstat 1, and the
                                            // voice case adds the voice-dial keys to the bundle.
                                            switch (error) {
                                                case 0:
                                                    transform(2, 1, null);
                                                    break;

                                                case ErrorNum.ERRNO_CAPTCHA_CODE:
                                                    bundle.putInt("key_pre_mainstat", 1);
                                                    transform(2, 5, bundle);
                                                    break;
                                                case ErrorNum.ERRNO_VOICE_VERIFICATION:
                                                    // With no server text, a fixed string becomes the
                                                    // voice-dial content, so the bundle never carries an
                                                    // empty message.
                                                    if (TextUtils.isEmpty(info.getError())) {
                                                        info.setError(mContext.getString(R.string.one_login_str_didi_voice_check));
                                                    }
                                                    bundle.putBoolean("key_show_voice_dial", true);
                                                    bundle.putString("key_voice_dial_content", info.getError());
                                                    transform(2, 1, bundle);
                                                    break;

                                                default:
                                                    // Unknown errors still move on to the same step as
                                                    // success, after a toast that falls back to a
                                                    // generic tip when the server text is empty.
                                                    if (!TextUtils.isEmpty(info.getError())) {
                                                        ToastHelper.showShortInfo(mContext.getApplicationContext(), info.getError());
                                                    } else {
                                                        ToastHelper.showShortInfo(mContext.getApplicationContext(), R.string.one_login_str_setvice_wander_tip);
                                                    }
                                                    transform(2, 1, null);
                                                    break;
                                            }
                                        }

                                        @Override
                                        public void onFail(Throwable error) {
                                            // A failed code request hides loading and stays on
                                            // this screen.
                                            Log.d(TAG, "doFetchCode onFail: ");
                                            ToastHelper.showShortInfo(mContext, R.string.one_login_str_net_work_fail);
                                            hideLoading();
                                        }
                                    });
                                } else {
                                    // Any gkflag other than "1" skips the SMS request and goes to
                                    // transform(2, 3, null).
                                    transform(2, 3, null);
                                }
                            } else {
                                hideLoading();
                            }
                            break;
                        default:
                            ToastHelper.showShortError(mContext.getApplicationContext(), info.getError());
                            hideLoading();
                            break;
                    }
                }


                @Override
                public void onFail(Throwable error) {
                    Log.d(TAG, "fetchWay onFail: " + error);
                    ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                    hideLoading();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is cleared only when the country list returns its OK result, since the old
        // number may not fit the new country.
        if (requestCode == CountrySwitchView.REQUEST_COUNTRY_LIST) {
            if (resultCode == CountryListActivity.RESULT_COUNTRY_LIST_OK) {
                // 清空手机号
                phoneInput.setText("");
            }
        }
    }

    class PhoneCheckCallback implements PhoneFormattingTextWatcher.CheckCallBack {
        @Override
        public void isSuccess(boolean isEnable) {
            // Guarded because the watcher may call back before initView has assigned the button.
            if (submitButton != null) {
                submitButton.setEnabled(isEnable);
            }
        }

        @Override
        public void showErr() {
            showError(R.string.one_login_str_phone_number_count_error);
        }

        @Override
        public void hideErr() {
            hideError();
        }
    }

    class NextButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            OmegaSDK.trackEvent("tone_p_x_login_next_ck");
            // The formatted text is trimmed and converted back to the normal form, then stored
            // globally before the request, because the SMS code step and the password fragment
            // read PhoneUtils.getNormalPhone().
            String sPhone = phoneInput.getText().toString().trim();
            String phone = PhoneUtils.toNormalPhone(sPhone);
            PhoneUtils.setNormalPhone(phone);
            showLoading();
            fetchLoginWay(phone);
        }
    }

    class CountryLoadListener implements CountryManager.GetCoutryFinishListener {
        @Override
        public void finish(List<CountryRule> countryList) {
            // A null list is ignored; otherwise the switch view's right side is shown and the
            // selected country is refreshed, as in setCountrySwitchView.
            if (countryList == null) {
                return;
            }

            countrySwitchView.setRightVisibility(View.VISIBLE);
            CountryRule country = CountryManager.getInstance().getSelectContry(getContext());
            if (country != null) {
                ImageView ivCountry = countrySwitchView.getIvCountry();
                if (country.flag_url != null) {
                    Glide.with(getActivity()).load(country.flag_url).into(ivCountry);
                }
                countrySwitchView.setCode(country.code);
            }
        }
    }
}
