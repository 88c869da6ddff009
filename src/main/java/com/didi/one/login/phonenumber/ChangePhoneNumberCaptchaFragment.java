/*
 * Image-captcha card in the change-number flow. On view creation it builds the phone string,
 * adding the country code unless it is +86, and loads a captcha image for it. Once the code input
 * is complete, verifyCode submits it, and the submitting flag keeps it to one request at a time.
 * The server reply chooses the next step. Success or a change-phone-SMS error moves to card 13. A
 * wrong code reloads the captcha. A registered-phone error finishes the host after one second, and
 * any other error only shows a toast.
 */
package com.didi.one.login.phonenumber;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.CaptchaImageView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePhoneNumberCaptchaFragment extends LoginBaseFragment {
    private CaptchaImageView captchaImage;
    private CardCodeInputView codeInput;
    /**
     * Set before a request is sent and cleared first in both callbacks, so input completions that
     * arrive while a request is pending are ignored.
     */
    private boolean submitting = false;
    /**
     * Chosen once in initView and reused in verifyCode, so the captcha image and the change
     * request use the same country.
     */
    private String countryCode;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_change_phonenumber_captcha, container, false);
        initData();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        codeInput.setFocus(1);
        //打开键盘
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showInputMethod(mContext, codeInput);
            }
        }, 300);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        setTitleBarTxt(getString(R.string.one_login_str_input_photo_code));
        mErrorTv = (TextView) view.findViewById(R.id.txt_err_pop);

        codeInput = (CardCodeInputView) view.findViewById(R.id.captcha_input);
        captchaImage = (CaptchaImageView) view.findViewById(R.id.captcha_image);

        codeInput.setFocus(1);
        captchaImage.setRefreshVisible();

        String strPhone = PhoneUtils.getChangePhoneNumber();
        // A temporary country, when one is set, overrides the selected country code.
        countryCode = CountryManager.getInstance().getelectSCountryCode(getContext());
        if (CountryManager.getInstance().getTemporaryCountry() != null) {
            countryCode = CountryManager.getInstance().getTemporaryCountry().code;
        }
        // With "+1" and the number 5551234 the captcha is requested for "+15551234"; with "+86"
        // the bare number is used.
        if (!"+86".equals(countryCode)) {
            strPhone = countryCode + strPhone;
        }

        captchaImage.setPhone(strPhone); // 图形验证码显示时注册国家编号
        captchaImage.getCaptcha();
        captchaImage.setRefreshListener(refreshListener);
    }

    @Override
    protected void initListener() {
        codeInput.setInputCompleteListener(new CardCodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                if (!submitting) {
                    submitting = true;
                    verifyCode(code);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the captcha bitmap together with the view, so captchaImage must not be drawn
        // after this point.
        captchaImage.recycleBitmap();
    }

    /**
     * 验证验证码
     */
    private void verifyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showShortError(getActivity(), R.string.one_login_str_code_complete);
        } else {
            LoginProgressDialog.showDialog(mBaseActivity, getString(R.string.one_login_str_captcha_verifying), false);
            // Unlike the captcha request, the country code is always prepended here, even for +86.
            LoginStore.getInstance().changePhoneNumber(getActivity(), countryCode + PhoneUtils.getChangePhoneNumber(), 0, code, new RpcService.Callback<ResponseInfo>() {
                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    handleVerifyResult(responseInfo);
                }

                public void handleVerifyResult(final ResponseInfo responseInfo) {
                    // Cleared before the isAdded check so the flag resets even when the fragment
                    // has been detached.
                    submitting = false;

                    // getString and showError need an attached fragment, so a detached fragment
                    // stops here.
                    if (!isAdded()) {
                        return;
                    }

                    if (responseInfo == null) {
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(getActivity(), getString(R.string.one_login_str_setvice_wander_tip));
                    } else {
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        // errno arrives as a string. A non-numeric value makes parseInt throw
                        // before any case runs.
                        switch (Integer.parseInt(responseInfo.getErrno())) {
                            case 0:
                                ToastHelper.showShortInfo(mContext, R.string.one_login_str_send_already);
                                returnToPhoneInput();
                                break;
                            case ErrorNum.VERIFY_CODE_ERROR:
                            case ErrorNum.VERIFY_CHECK_ERROR:
                                // 验证码错误，重试
                                showError(R.string.one_login_str_verify_code_error);
                                // Requests a fresh image so the next attempt is checked against a
                                // new captcha.
                                captchaImage.getCaptcha();
                                break;
                            case ErrorNum.CHANGE_PHONE_SMS:
                                ToastHelper.showShortError(getActivity(), responseInfo.getError());
                                returnToPhoneInput();
                                break;
                            case ErrorNum.PHONE_REGISTERED:
                                ToastHelper.showShortError(getActivity(), responseInfo.getError());
                                // The host activity is finished 1000 ms after the toast is shown,
                                // also when this fragment has been left meanwhile.
                                final Activity host = getActivity();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        host.finish();
                                    }
                                }, 1000);
                                Map map = new HashMap();
                                map.put("errMsg", responseInfo.getError() + "");
                                OmegaUtil.sendEvent("tong_p_x_changePhone_error", map);
                                break;
                            default:
                                ToastHelper.showShortError(getActivity(), responseInfo.getError());
                                break;
                        }
                    }

                }

                @Override
                public void onFailure(IOException e) {
                    // Failure shows the wrong-code error together with a network toast, and the
                    // error is logged with the message "network error".
                    submitting = false;
                    showError(R.string.one_login_str_verify_code_error);
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                    ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                    Map map = new HashMap();
                    map.put("errMsg", "network error");
                    OmegaUtil.sendEvent("tong_p_x_changePhone_error", map);
                }
            });
        }
    }

    private void returnToPhoneInput() {
        // Passes 12 as the last state. In ChangePhoneNumberActivity.transform that pops this
        // card's back-stack entry before card 13 is shown.
        transform(12, 13, null);
    }

    /*验证码图片刷新接口*/
    private CaptchaImageView.OnRefreshListener refreshListener = new CaptchaImageView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears any entered digits whenever the image refreshes, so an old code is not sent
            // against a new captcha.
            codeInput.clearCode();
        }
    };

}
