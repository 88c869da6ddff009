/*
 * Shows a captcha image for the current phone number, takes the typed code and verifies it through
 * the login store before moving the host activity on. onCreateView inflates the layout, wires the
 * views and listeners, and plays the entrance animation only on the first view creation after an
 * attach. The target state is read from the argument bundle in onActivityCreated. That state sets
 * the confirm flag sent with the request and decides what the host's transform receives on
 * success. A verifying flag is set when input completes, so a second request cannot start while
 * one is pending.
 */
package com.didi.one.login.fullpage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.CaptchaImageView;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.UiThreadHandler;
import com.didi.sdk.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class CaptchaFragment4FP extends LoginBaseFragment {
    public static final String TAG = "CaptchaFragment4FP";
    private CodeInputView codeInput;
    private CaptchaImageView captchaImage;
    private TextView captchaRefresh;
    /**
     * Set by the input-complete listener; verifyCaptcha resets it on an early exit, on failure and
     * once a response for an attached fragment is handled.
     */
    private boolean verifying = false;
    /**
     * True from onAttach until the first onCreateView clears it, so a view recreated from the back
     * stack without a new attach appears without the animation.
     */
    private boolean needsEntranceAnim = false;
    /**
     * Only 1 and 3 lead anywhere on success; 1 also turns on the confirm flag in the request.
     */
    private int nextState;


    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "onAttach");
        super.onAttach(context);
        needsEntranceAnim = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        setTitleBarLeftVisibility(View.VISIBLE);
        View rootView = inflater.inflate(R.layout.one_login_layout_f_captcha_full_page, container, false);
        initView(rootView);
        initListener();
        if (needsEntranceAnim) {
            needsEntranceAnim = false;
            List<View> animeViews = new ArrayList<>();
            animeViews.add(rootView.findViewById(R.id.rl_section1));
            animeViews.add(rootView.findViewById(R.id.rl_section2));
            animeViews.add(rootView.findViewById(R.id.rl_section3));
            animeViews.add(rootView.findViewById(R.id.rl_section4));
            startRightEntranceAnm(animeViews, null);
        }
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        mErrorTv = (TextView) rootView.findViewById(R.id.tv_error);
        captchaImage = (CaptchaImageView) rootView.findViewById(R.id.captcha_image);
        codeInput = (CodeInputView) rootView.findViewById(R.id.captcha_input);
        captchaRefresh = (TextView) rootView.findViewById(R.id.tv_captcha_refresh);
        captchaImage.setIsFullScreenLogin(1);
        String normalPhone = PhoneUtils.getNormalPhone();
        // The country code is prefixed only when it is not +86, e.g. +852 with 12345678 gives
        // +85212345678, while +86 leaves the bare 12345678.
        String finalPhone = "+86".equals(PhoneUtils.getECountryCode(getContext())) ?
                normalPhone : PhoneUtils.getECountryCode(getContext()) + normalPhone;
        captchaImage.setPhone(finalPhone);
        // The first captcha is requested as soon as the views exist, so the image loads while the
        // user reaches the input.
        captchaImage.getCaptcha();
        codeInput.setFocus(1);
    }

    @Override
    protected void initListener() {
        codeInput.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                // The flag is set before the call, so a repeat completion during the request is
                // dropped.
                if (!verifying) {
                    verifying = true;
                    verifyCaptcha(code);
                }
            }
        });

        captchaRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh only reloads the image; the typed code and the verifying flag are left
                // as they are.
                captchaImage.getCaptcha();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing key reads as 0.
        nextState = bundle.getInt("key_next_state"); // 获取跳转状态

    }

    /**
     * Each exit path handles the verifying flag itself, and the response listener owns dismissing
     * the progress dialog shown below.
     */
    private void verifyCaptcha(String code) {
        // When offline, the typed code is kept, and releasing the flag lets a later completion try
        // again.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastHelper.showShortInfo(mContext, R.string.one_login_str_net_work_fail);
            verifying = false;
            return;
        }
        // not attached: release the flag so a later input can verify again
        if (!isAdded()){
            verifying = false;
            return;
        }
        LoginProgressDialog.showDialog(getActivity(),
                getString(R.string.one_login_str_captcha_verifying), false);

        // Any state other than 1 sends false.
        boolean confirmLoginByCaptcha = nextState == 1 ? true : false;
        CaptchaVerifyParam param = CaptchaVerifyParam.buildCaptchaVerifyParam(mContext,
                PhoneUtils.getNormalPhone(), code, confirmLoginByCaptcha, CaptchaVerifyParam.TYPE_LOGIN);
        LoginStore.getInstance().verifyCaptcha(param, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                handleResult(responseInfo);
            }

            @Override
            public void onFail(Throwable error) {
                // On a failed request the input is cleared but the captcha is not reloaded, so the
                // same image can be retyped.
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                Log.d(TAG, "startVerify onFail: " + error);
                verifying = false;
                codeInput.clearCode();
                ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
            }

            public void handleResult(ResponseInfo info) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                // The dialog is dismissed before this check, so it cannot outlive a fragment
                // removed while the request ran.
                if (!isAdded()) {
                    return;
                }
                Log.d(TAG, "startVerify onSuccess: " + info);
                // errno arrives as a string; 0 is success and any other value takes the rejection
                // branch below.
                int errno = Integer.parseInt(info.getErrno());
                verifying = false;
                if (errno == 0) {
                    hideError();
                    if (getActivity() instanceof FragmentSwitcher) {
                        // The page switch is posted to the UI thread instead of running inside the
                        // response callback.
                        UiThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                codeInput.clearCode();
                                FragmentSwitcher switcher = (FragmentSwitcher) getActivity();
                                Bundle b = new Bundle();
                                if (nextState == 1) {
                                    ToastHelper.showShortInfo(mContext, R.string.one_login_str_send_already);
                                    // Both branches pass 5 as the animation id, which makes the
                                    // host pop this page off the back stack before adding the next
                                    // one.
                                    switcher.transform(5, nextState, b);
                                } else if (nextState == 3) {
                                    b.putBoolean("key_auto_login_by_pw", true);
                                    switcher.transform(5, nextState, b);
                                }
                            }
                        });
                    }
                } else {
                    // On rejection the input is cleared, the returned message shown and a fresh
                    // captcha requested.
                    codeInput.clearCode();
                    showError(info.getError());
                    captchaImage.getCaptcha();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
        // The bitmap goes with the view; a recreated view requests a new captcha through initView.
        captchaImage.recycleBitmap();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Puts focus back on the code input after state restore, as initView does on first
        // creation.
        codeInput.setFocus(1);
    }
}
