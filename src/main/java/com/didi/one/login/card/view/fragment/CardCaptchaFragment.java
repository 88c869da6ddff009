/*
 * Captcha entry step of card login. It loads an image captcha for the current phone, waits for the
 * code view to report a complete entry, and sends that entry to LoginStore for verification.
 * initData reads the previous step from the arguments, initView sets the title and starts the
 * first fetch, and initListener links input completion to submitCaptcha. isSubmitting blocks a
 * second submission until a result or an early exit resets it. On success the flow returns to the
 * previous step through transform; otherwise the server error is shown and a new captcha is
 * fetched.
 */
package com.didi.one.login.card.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.card.view.component.CardCaptchaImageView;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.Utils;

/**
 * 图形验证码输入页面
 */
public class CardCaptchaFragment extends LoginBaseFragment {
    public static final String TAG = "CardCaptchaFragment";

    private CardCodeInputView codeInputView;
    private CardCaptchaImageView captchaImageView;
    /**
     * Step that opened this page, read from key_pre_mainstat. Value 1 marks the SMS path, and
     * value 3 adds the auto-login flag on return.
     */
    private int preMainStat;

    private boolean isSubmitting = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.one_login_layout_f_card_captcha, container, false);
        // initData must run first so preMainStat is set. initListener comes last because it uses
        // the views bound in initView.
        initData();
        initView(rootView);
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus on the first box and the keyboard are requested 200 ms after resume, on the input
        // view's message queue.
        codeInputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInputView.setFocus(1);
                KeyboardHelper.showInputMethod(mContext, codeInputView);
            }
        }, 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the captcha bitmap along with the view.
        captchaImageView.recycleBitmap();
    }

    private void submitCaptcha(final String captcha) {
        // Each early exit resets isSubmitting, so the next complete entry can submit again.
        if (!Utils.isNetworkConnected(mContext)) {
            ToastHelper.showShortInfo(mContext, R.string.one_login_str_net_work_fail);
            isSubmitting = false;
        } else if (TextUtils.isEmpty(captcha)) {
            ToastHelper.showShortError(mContext, R.string.one_login_str_code_complete);
            isSubmitting = false;
        } else {
            LoginProgressDialog.showDialog(getActivity(), getString(
                    R.string.one_login_str_captcha_verifying), false);
            // The verify request counts as SMS only when the previous step is 1.
            boolean isSms = preMainStat == 1;
            // Verification uses the normal phone without a country prefix, unlike the image
            // request in initView.
            CaptchaVerifyParam param = CaptchaVerifyParam.buildCaptchaVerifyParam(mContext, PhoneUtils.getNormalPhone(),
                    captcha, isSms, CaptchaVerifyParam.TYPE_LOGIN);
            LoginStore.getInstance().verifyCaptcha(param, new ResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    handleVerifyResult((ResponseInfo) object);
                }

                @Override
                public void onFail(Throwable reason) {
                    Log.d(TAG, "startVerify onFail: " + reason);
                    // On a network failure the code is cleared and submission unlocked, and the
                    // captcha image stays as it was.
                    codeInputView.clearCode();
                    isSubmitting = false;
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                    ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                }

                public void handleVerifyResult(ResponseInfo info) {
                    Log.d(TAG, "startVerify onSuccess: " + info);
                    // errno is parsed as an int, so a non-numeric value throws
                    // NumberFormatException before the code is cleared.
                    int code = Integer.parseInt(info.getErrno());

                    codeInputView.clearCode();
                    isSubmitting = false;
                    if (code == 0) {
                        Bundle data = new Bundle();
                        hideError();
                        // Returning to step 1 shows a sent toast; returning to step 3 passes
                        // key_auto_login_by_pw as true to that step.
                        if (preMainStat == 1) {
                            ToastHelper.showShortCompleted(mContext, R.string.one_login_str_send_already);
                        } else if (preMainStat == 3) {
                            data.putBoolean("key_auto_login_by_pw", true);
                        }
                        // mainStat 5 names this page as the source; subStat goes back to the step
                        // that opened it.
                        transform(5, preMainStat, data);
                    } else {
                        showError(info.getError());
                        // A rejected code is followed by a fresh captcha image.
                        captchaImageView.getCaptcha();
                    }
                    // The progress dialog is closed on both branches.
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // A missing key yields 0, which matches neither special case later.
        preMainStat = getArguments().getInt("key_pre_mainstat");
    }

    @Override
    protected void initView(View rootView) {
        hideError();
        setTitleBarLeftVisibility(View.INVISIBLE);
        setTitleBarTxt(getString(R.string.one_login_str_input_photo_code));
        codeInputView = (CardCodeInputView) rootView.findViewById(R.id.captcha_input);
        captchaImageView = (CardCaptchaImageView) rootView.findViewById(R.id.captcha_image);

        String phone = PhoneUtils.getNormalPhone();
        // With country code "+86" the bare phone is used; otherwise the code is prefixed, so "+1"
        // and "123456" give "+1123456".
        String fullPhone = "+86".equals(PhoneUtils.getECountryCode(getContext())) ? phone : PhoneUtils.getECountryCode(getContext()) + phone;
        captchaImageView.setPhone(fullPhone);
        captchaImageView.setRefreshVisible();
        captchaImageView.getCaptcha();
        codeInputView.setFocus(1);
    }

    @Override
    protected void initListener() {
        codeInputView.setInputCompleteListener(new CardCodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String captcha) {
                // Completions that arrive while a request is pending are dropped.
                if (!isSubmitting) {
                    isSubmitting = true;
                    submitCaptcha(captcha);
                }
            }
        });
    }
}
