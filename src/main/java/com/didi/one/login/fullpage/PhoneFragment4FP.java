/*
 * Runs the full-page phone-number step of a login flow. A formatting text watcher checks the typed
 * number and turns the Next button on or off. Tapping Next normalizes the number and asks
 * LoginStore.fetchWay how to proceed. The reply either leads to requestSmsCode or makes the host
 * activity, when it is a FragmentSwitcher, switch steps. The loading dots replace the Next button
 * while a request is in flight, and each failure path brings the button back.
 */
package com.didi.one.login.fullpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.didi.one.login.CountryListActivity;
import com.didi.one.login.FragmentSwitcher;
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
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginAnimationListener;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.phoneformat.PhoneFormattingTextWatcher;
import com.didi.one.login.view.CountrySwitchView;
import com.didi.one.login.view.PhoneAutoCompleteTextView;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are found in initView and listeners are attached in initListener, both called from
 * onCreateView, so every view field stays null until the view exists.
 */
public class PhoneFragment4FP extends LoginBaseFragment {

    public static final String TAG = "PhoneFragment4FP";
    private PhoneAutoCompleteTextView phoneInput;
    private TextView nextButton;
    private View loadingView;
    private AnimationDrawable loadingAnimation;
    private ScrollView scrollView;
    private CountrySwitchView countrySwitchView;
    /**
     * Kept as a field so that onStop can remove the same instance that onCreateView registered
     * with the CountryManager singleton.
     */
    private CountryManager.GetCoutryFinishListener countryListener;

    private PhoneFormattingTextWatcher phoneWatcher;

    /**
     * Set in onAttach and cleared by the first onCreateView after it, so the entrance animation
     * plays once per attach rather than on every view rebuild.
     */
    private boolean needEntranceAnim = false;

    @Override
    public void onAttach(Context activity) {
        Log.i(TAG, "onAttach");
        super.onAttach(activity);
        // initData is empty here, so this call only gives subclasses a hook.
        needEntranceAnim = true;
        initData();
    }

    @Override
    protected void initData() {

    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        View contentRoot = inflater.inflate(R.layout.one_login_layout_f_phone, container, false);
        initView(contentRoot);
        initListener();

        // Flag is reset before animating, so a later onCreateView without a new onAttach shows the
        // sections at once.
        if (needEntranceAnim) {
            needEntranceAnim = false;
            List<View> list = new ArrayList<>();
            list.add(contentRoot.findViewById(R.id.rl_section1));
            list.add(contentRoot.findViewById(R.id.rl_section2));
            list.add(contentRoot.findViewById(R.id.rl_section3));
            list.add(contentRoot.findViewById(R.id.rl_section4));
            startRightEntranceAnm(list, new LoginAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation ends asynchronously, so the fragment may already be detached;
                    // getActivity() would then be null for the keyboard call.
                    if (isAdded()) {
                        KeyboardHelper.showInputMethod(getActivity(), phoneInput);
                        // Scrolls to the bottom 200 ms later, once the soft keyboard has had time
                        // to open and shrink the window, so the lower sections stay in view.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 200);
                    }

                }
            });
        }
        // A new listener is built for each view and paired with the removal in onStop; its
        // callback reads countrySwitchView, which belongs to this view.
        countryListener = new CountryFinishCallback();
        CountryManager.getInstance().addGetCoutryFinishListener(countryListener);
        return contentRoot;
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // Posted on the input with a 200 ms delay so the keyboard request runs after the view has
        // focus and is laid out.
        if (isAdded() && !needEntranceAnim) {
            //打开页面时，是否显示软键盘
            phoneInput.postDelayed(new Runnable() {
                @Override public void run() {
                    KeyboardHelper.showInputMethod(getActivity(), phoneInput);
                }
            }, 200);
        }
        // Re-read on every resume, so a country picked on another screen shows here on return.
        setCountrySwitchView();
        //设置EditText最长上限
        PhoneFormattingTextWatcher.setPhoneEditMax(phoneInput, getContext());

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters so the singleton does not call back into a stopped fragment's views.
        CountryManager.getInstance().removeGetCoutryFinishListener(countryListener);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
        // Reports leaving the page as an analytics event when the fragment is destroyed.
        OmegaSDK.trackEvent("tone_p_x_wlogin_pback_ck");
    }

    /**
     * When no country is selected, nothing changes. The flag image loads only when a URL exists,
     * but the code is set whenever a rule is present.
     */
    public void setCountrySwitchView() {
        CountryRule countryRule = CountryManager.getInstance().getSelectContry(getContext());
        if (countryRule != null) {
            ImageView ivCountry = countrySwitchView.getIvCountry();
            if (countryRule.flag_url != null) {
                Glide.with(getActivity()).load(countryRule.flag_url).into(ivCountry);
            }

            countrySwitchView.setCode(countryRule.code);
        }
    }

    @Override
    protected void initView(View contentRoot) {
        setTitleBarLeftVisibility(View.GONE);
        setTitleBarRightVisibility(View.VISIBLE);
        loadingView = contentRoot.findViewById(R.id.dot_loading);
        countrySwitchView = (CountrySwitchView) contentRoot.findViewById(R.id.cs_coutry_switch);
        scrollView = (ScrollView)contentRoot.findViewById(R.id.scroll_view);
        phoneInput = (PhoneAutoCompleteTextView) contentRoot.findViewById(R.id.actv_phone_number);
        mErrorTv = (TextView) contentRoot.findViewById(R.id.tv_error);
        nextButton = (TextView) contentRoot.findViewById(R.id.tv_next);
        countrySwitchView.setCallerId(CountrySwitchView.FULL_PAGE_PHONE);
        // Focus goes to the number field so the keyboard shown later types into it.
        phoneInput.requestFocus();

        loadingView.setVisibility(View.GONE);
        // Requires the loading view's background to be an AnimationDrawable; any other drawable
        // makes this cast throw.
        loadingAnimation = (AnimationDrawable) loadingView.getBackground();
        countrySwitchView.setParentfragment(this);

        // Posted so it runs after the view is attached. It enlarges the text to 26sp on one device
        // model and moves the cursor after any text already present.
        phoneInput.post(new Runnable() {
            @Override
            public void run() {
                String deviceName = android.os.Build.MODEL;
                String manuFacture = android.os.Build.MANUFACTURER;
                Log.d(TAG, deviceName);
                Log.d(TAG, manuFacture);
                if (deviceName.equals("SM-G9280") && manuFacture.equals("samsung")) {
                    phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                }
                phoneInput.setSelection(phoneInput.length());
            }
        });
    }

    @Override
    protected void initListener() {
        // The watcher formats the number as it is typed and reports validity and error display
        // through CheckCallBackImpl.
        phoneWatcher = new PhoneFormattingTextWatcher(getContext());
        phoneWatcher.setCheckCallBack(new CheckCallBackImpl());
        phoneInput.addTextChangedListener(phoneWatcher);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onNextClick();
            }
        });
    }

    /**
     * Turns the watcher's checks into UI changes: a valid number enables Next, and an invalid one
     * disables it and shows or hides the count error.
     */
    class CheckCallBackImpl implements PhoneFormattingTextWatcher.CheckCallBack {
        @Override
        public void isSuccess(boolean success) {
            if (success)
                enableNextButton();
            else
                disableNextButton();
        }

        @Override
        public void showErr() {
            showError(getString(R.string.one_login_str_phone_number_count_error));
        }

        @Override public void hideErr() {
            hideError();
        }
    }

    /**
     * The isAdded guard is needed because getResources() throws once the fragment is detached, and
     * watcher callbacks can still arrive then.
     */
    private void enableNextButton() {
        if (!isAdded()) {
            return;
        }
        nextButton.setEnabled(true);
        nextButton.setTextColor(getResources().getColor(R.color.one_login_color_fullpage_phone_next_enable));
    }

    private void disableNextButton() {
        if (!isAdded()) {
            return;
        }
        nextButton.setEnabled(false);
        nextButton.setTextColor(getResources().getColor(R.color.one_login_color_transparent_gray2));
    }

    /**
     * Hides the button while loading, so every path that leaves the page in place must end with
     * showNextButton to make it tappable again.
     */
    private void showLoading() {
        nextButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    /**
     * Stops the dots without restoring the button; it is used only just before switching to
     * another step.
     */
    private void hideLoading() {
        loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
    }

    private void showNextButton() {
        loadingAnimation.stop();
        loadingView.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * 手机点击下一步按钮（走获取验证码逻辑）
     */
    private void onNextClick() {
        OmegaSDK.trackEvent("tone_p_x_wlogin_pnext_ck");

        showLoading();
        // Formatting characters are stripped, and the result is stored in PhoneUtils so
        // requestSmsCode can read the same number later through getNormalPhone.
        String cell = phoneInput.getText().toString().trim();
        cell = PhoneUtils.toNormalPhone(cell);
        PhoneUtils.setNormalPhone(cell);

        // Loading is already showing, so each early return here restores the button first.
        if (getActivity() == null) {
            showNextButton();
            return;
        }

        if (!Utils.isNetworkConnected(getContext())) {
            showNextButton();
            ToastHelper.showShortInfo(mContext, R.string.one_login_str_net_work_fail);
            return;
        }

        // Asks the server which verification path this number should take, using the normal SMS
        // type.
        GetKeeperParam param = new GetKeeperParam(mContext)
                .setCell(cell)
                .setSmstype(GetKeeperParam.SMS_NORMAL);
        LoginStore.getInstance().fetchWay(param, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                ResponseInfo responseInfo = (ResponseInfo) object;
                handleFetchWayResult(responseInfo);
            }

            public void handleFetchWayResult(ResponseInfo responseInfo) {
                Log.d(TAG, "fetchWay onSuccess: " + responseInfo);
                // A null errno becomes -101 and lands in default. A non-numeric errno string makes
                // Integer.valueOf throw NumberFormatException.
                switch (responseInfo.getErrno() == null ? -101 : Integer.valueOf(responseInfo.getErrno())) {
                    case 0:
                        // Success with gkflag "1" goes on to request an SMS code while loading
                        // stays visible. Any other non-null flag hands the host to another step. A
                        // missing flag just restores the button.
                        if (responseInfo.getGkflag() != null) {
                            if (responseInfo.getGkflag().equals("1")) {
                                requestSmsCode();
                            } else {
                                if (getActivity() != null && getActivity() instanceof FragmentSwitcher) {
                                    FragmentSwitcher callback = (FragmentSwitcher) getActivity();
                                    callback.transform(
                                            2,
                                            3,
                                            null
                                    );
                                }
                            }
                        } else {
                            showNextButton();
                        }
                        break;

                    default:
                        // Shows the server's own error text for any non-zero errno.
                        ToastHelper.showShortError(mContext, responseInfo.getError());
                        showNextButton();
                }
            }

            @Override
            public void onFail(Throwable e) {
                Log.d(TAG, "fetchWay onFail: " + e);
                // A network or parse failure restores the button and shows a generic network
                // message.
                showNextButton();
                ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
            }
        });
    }

    /**
     * Returns at once when the fragment is detached; otherwise it plays a click sound and sends
     * the code request.
     */
    private void requestSmsCode() {
        if (getActivity() == null) {
            return;
        }

        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);

        GetCodeParam param = new GetCodeParam(getActivity());
        // Reads the number that onNextClick normalized and stored, so it must run after that call.
        param.cell = PhoneUtils.getNormalPhone();
        param.smstype = 0;

        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                ResponseInfo responseInfo = (ResponseInfo) object;
                handleSmsCodeResult(responseInfo);
            }

            public void handleSmsCodeResult(ResponseInfo responseInfo) {
                // Same null-to-minus-101 mapping as in fetchWay, so a reply with no errno takes
                // the default branch.
                int errNo = responseInfo.getErrno() == null ? -101 :
                        Integer.valueOf(responseInfo.getErrno());

                // Step changes need the host activity to implement FragmentSwitcher; otherwise the
                // button is restored and nothing else happens.
                if (getActivity() == null || !(getActivity() instanceof FragmentSwitcher)) {
                    showNextButton();
                    return;
                }

                FragmentSwitcher callback = (FragmentSwitcher) getActivity();
                switch (errNo) {
                    // Code sent: the loading dots stop and the host moves to the code-entry step
                    // with no extra arguments.
                    case 0:
                        hideLoading();
                        callback.transform(
                                2,
                                1,
                                null
                        );
                        break;
                    // Voice verification also opens the code step, with a flag and a tip in the
                    // bundle. An empty server message is first replaced by a local default string.
                    case ErrorNum.ERRNO_VOICE_VERIFICATION:
                        // voice
                        hideLoading();

                        if (TextUtils.isEmpty(responseInfo.getError())) {
                            responseInfo.setError(getString(R.string.one_login_str_didi_voice_check));
                        }

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_show_voice", true);
                        bundle.putString("key_voice_tip", responseInfo.getError());
                        callback.transform(
                                2,
                                1,
                                bundle
                        );
                        break;
                    // A captcha is required, so the host opens a different step and key_next_state
                    // is set to 1.
                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                        // voice code
                        hideLoading();

                        Bundle b = new Bundle();
                        b.putInt("key_next_state", 1);
                        callback.transform(
                                2,
                                5,
                                b
                        );
                        break;
                    // A code sent earlier is handled like success: the same step opens and any
                    // server message is also shown as a toast.
                    case ErrorNum.ERRNO_CODE_SENDED:
                        hideLoading();
                        callback.transform(
                                2,
                                1,
                                null
                        );

                        if (!TextUtils.isEmpty(responseInfo.getError())) {
                            ToastHelper.showShortInfo(mContext, responseInfo.getError());
                        }
                        break;
                    // Any other errno keeps the user here, showing the server message or, if it is
                    // empty, a generic service tip.
                    default:
                        showNextButton();
                        if (!TextUtils.isEmpty(responseInfo.getError())) {
                            ToastHelper.showShortInfo(mContext, responseInfo.getError());
                        } else {
                            ToastHelper.showShortInfo(mContext, R.string.one_login_str_setvice_wander_tip);
                        }
                }
            }

            @Override
            public void onFail(Throwable e) {
                Log.d(TAG, "fetchSMSCode onFail: " + e);
                // A failed request shows the send-failure message and gives the Next button back.
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                showNextButton();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the typed number only when the country list returned a selection; other results
        // leave it as is.
        if (requestCode == CountrySwitchView.REQUEST_COUNTRY_LIST &&
                resultCode == CountryListActivity.RESULT_COUNTRY_LIST_OK) {
            phoneInput.setText("");
        }
    }

    /**
     * Called by CountryManager when country data finishes loading. A null list is ignored.
     * Otherwise it shows the switch view's right side and repeats the flag and code update done in
     * setCountrySwitchView.
     */
    class CountryFinishCallback implements CountryManager.GetCoutryFinishListener {
        @Override
        public void finish(List<CountryRule> countries) {
            if (countries != null) {
                countrySwitchView.setRightVisibility(View.VISIBLE);

                CountryRule countryRule = CountryManager.getInstance().getSelectContry(getContext());
                if (countryRule != null) {
                    ImageView ivCountry = countrySwitchView.getIvCountry();
                    if (countryRule.flag_url != null) {
                        Glide.with(getActivity()).load(countryRule.flag_url).into(ivCountry);
                    }
                    countrySwitchView.setCode(countryRule.code);
                }
            }
        }
    }

    /**
     * 获取当前Fragment的实例
     */
    public static PhoneFragment4FP newInstance(Bundle bundle) {
        PhoneFragment4FP fragment = new PhoneFragment4FP();
        fragment.setArguments(bundle);
        return fragment;
    }
}
