/*
 * Runs the second step of changing the account's phone number: it counts down before a new code
 * may be requested, sends the typed code for verification and reacts to the server's error
 * numbers. The number being changed to is read from PhoneUtils.getChangePhoneNumber() and prefixed
 * with the country code chosen in initView. Any resend goes through sendVerifyCode, which restarts
 * ResendTimer and remembers the code type in retryType. A full code from CardCodeInputView
 * triggers verifyCode. The number and a forced retry reuse inputCode, so the input listener must
 * have run before showChangeAlertDialog offers to continue.
 */
package com.didi.one.login.phonenumber;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.PostChangePhoneNumber;
import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.SignatureHelper;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didi.sdk.view.dialog.ProgressDialogFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Arguments read in onActivityCreated: KEY_SHOW_VOICE_DIAL (boolean, default false) and
 * KEY_VOICE_DIAL_CONTENT (message shown in the voice dialog).
 */
public class ChangePhoneNumberCodeFragment extends LoginBaseFragment {

    public static final String KEY_SHOW_VOICE_DIAL = "key_show_voice_dial";
    public static final String KEY_VOICE_DIAL_CONTENT = "key_voice_dial_content";

    private TextView phoneNumberText;
    private CardCodeInputView codeInput;
    private TextView retryText;
    private String countryCode;
    /**
     * Last complete code typed, kept so a forced verification from showChangeAlertDialog can
     * resend the same code.
     */
    private String inputCode;
    private ResendTimer resendTimer = null;
    /**
     * Countdown length: 60 * 1000 = 60000 ms, ticking once per 1000 ms, so the retry text counts
     * down from 60 seconds.
     */
    private long timeoutMillis = 60 * 1000;
    private ProgressDialogFragment progressDialog = new ProgressDialogFragment();
    /**
     * Code type used by the retry link; it starts as SMS and becomes voice once a voice resend has
     * been requested, so later retries repeat that channel.
     */
    private int retryType = PostChangePhoneNumber.TYPE_SMS;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.one_login_layout_f_code_change_phone, container, false);
        setTitleBarTxt(getString(R.string.one_login_str_input_code));
        initData();
        initView(contentView);
        initListener();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus moves back to position 1 of the code boxes on every resume; the keyboard request
        // is posted to the view's queue after a 200 ms delay.
        codeInput.setFocus(1);
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showInputMethod(mContext, codeInput);
            }
        }, 200);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The timer starts here rather than in onCreateView because its ticks write to retryText,
        // which initView has already assigned by this point.
        startResendTimer();

        //显示语音弹窗
        Bundle arguments = getArguments();
        // The voice dialog is shown only while the fragment is attached, since it needs
        // mBaseActivity's fragment manager.
        if(arguments != null && isAdded()){
            boolean show = arguments.getBoolean(KEY_SHOW_VOICE_DIAL, false);
            String voiceDialContent = arguments.getString(KEY_VOICE_DIAL_CONTENT);
            if (show) {
                showVoiceDialogAlert(voiceDialContent);
            }
        }
    }

    /**
     * Creates the timer lazily on first use; later calls reuse the same instance and call start on
     * it again.
     */
    private void startResendTimer() {
        if (resendTimer == null) {
            resendTimer = new ResendTimer(timeoutMillis, 1000, this);
        }
        resendTimer.start();
    }

    private void sendVerifyCode(int codeType) {
        // Stored first so that a later tap on the retry link repeats the same channel, for example
        // voice after the voice dialog.
        retryType = codeType;
        if (resendTimer == null) {
            resendTimer = new ResendTimer(timeoutMillis, 1000, this);
        } else {
            // Calling onTick with the full timeout updates the retry text right away (disabled,
            // showing 60) before start is called again.
            resendTimer.onTick(timeoutMillis);
        }
        resendTimer.start();

        // The countdown has already been restarted above, so a detached fragment returns with the
        // timer running but no request sent.
        if (getActivity() == null) {
            return;
        }

        LoginStore.getInstance().changePhoneNumber(getActivity(), countryCode + PhoneUtils.getChangePhoneNumber(), codeType, null, new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                handleResponse(responseInfo);
            }

            @Override
            public void onFailure(IOException e) {
                if (isAdded()) {
                    ToastHelper.showShortError(getActivity(), getString(R.string.one_login_str_setvice_wander_tip));
                }
            }

            public void handleResponse(ResponseInfo responseInfo) {
                if (!isAdded()) {
                    return;
                }

                if (responseInfo == null) {
                    ToastHelper.showShortError(getActivity(), getString(R.string.one_login_str_setvice_wander_tip));
                    return;
                }

                // errno must be a numeric string; parseInt throws NumberFormatException for
                // anything else, including null. Codes not listed in the switch leave the screen
                // unchanged.
                switch (Integer.parseInt(responseInfo.getErrno())) {
                    case 0:
                        // Success calls start on the timer again, so the countdown begins once
                        // more from the full timeout.
                        startResendTimer();
                        break;
                    case ErrorNum.CHANGE_PHONE_VOICE:
                        // The server's error text becomes the dialog message; confirming it
                        // resends the code by voice.
                        showVoiceDialogAlert(responseInfo.getError());
                        break;
                    case ErrorNum.CHANGE_PHONE_PHOTO:
                        transform(13, 12, null);
                        break;

                }
            }
        });

    }

    /**
     * force is sent as the string "true" or "false". The first attempt from the input listener
     * passes false. Only the continue button in showChangeAlertDialog passes true. The progress
     * dialog is shown before the request and is dismissed in both callbacks, but only while the
     * fragment is still attached.
     */
    private void verifyCode(final String code, boolean force) {
        PostChangePhoneNumberVerify verifyPara = new PostChangePhoneNumberVerify(getContext());
        verifyPara.code = code;
        verifyPara.oldCell = LoginStore.getPhone();
        // The new number is full country code plus local number, passed through
        // SignatureHelper.encode. The old number and ticket come from LoginStore as they are
        // stored.
        verifyPara.newCell = SignatureHelper.encode(countryCode + PhoneUtils.getChangePhoneNumber());
        verifyPara.ticket = LoginStore.getToken();
        verifyPara.force = String.valueOf(force);
        progressDialog.setContent(getString(R.string.one_login_str_captcha_verifying), false);
        progressDialog.show(getFragmentManager(), "changePhoneNumber");

        LoginStore.getInstance().changePhoneNumberVerify(verifyPara, new RpcService.Callback<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo responseInfo) {
                handleResponse(responseInfo);
            }

            @Override
            public void onFailure(IOException e) {
                if (isAdded()) {
                    progressDialog.dismiss();
                    ToastHelper.showShortError(getActivity(), getString(R.string.one_login_str_setvice_wander_tip));
                    // A network failure is reported to analytics with the fixed message "network
                    // error" instead of a server code.
                    Map para = new HashMap();
                    para.put("errMsg","network error");
                    OmegaUtil.sendEvent("tong_p_x_changePhone_error",para);
                }
            }

            public void handleResponse(ResponseInfo responseInfo) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();

                if (responseInfo == null) {
                    ToastHelper.showShortError(getActivity(), getString(R.string.one_login_str_setvice_wander_tip));
                    return;
                }

                final int code = Integer.parseInt(responseInfo.getErrno());
                switch (code) {
                    case 0:
                        // On success the stored phone is updated, and a temporary country, if one
                        // was picked, becomes the selected country. LoginStore is then updated
                        // before the success dialog opens.
                        PhoneUtils.updatePhoneFromSPF(mContext);
                        PhoneUtils.savePhone(PhoneUtils.getChangePhoneNumber(), mContext);
                        if (CountryManager.getInstance().getTemporaryCountry() != null) {
                            CountryManager.getInstance().setSelectContry(mContext, CountryManager.getInstance().getTemporaryCountry());
                        }
                        LoginStore.setPhone(PhoneUtils.getChangePhoneNumber());

                        showSuccessDialog(PhoneUtils.getChangePhoneNumber());
                        break;

                    case ErrorNum.VERIFY_CODE_ERROR:
                        if (!TextUtils.isEmpty(responseInfo.getError())) {
                            ToastHelper.showShortError(getActivity(), responseInfo.getError());
                        }
                        // A wrong code empties the input boxes so the user can type a new one,
                        // which fires the input listener again.
                        codeInput.clearCode();
                        break;
                    case ErrorNum.VERIFY_NO_BALANCE:
                    case ErrorNum.VERIFY_HAS_BALANCE:
                        // Both balance cases show the same confirm dialog; continuing there calls
                        // verifyCode again with force set to true.
                        showChangeAlertDialog(responseInfo.getError());
                        break;
                    default:
                        ToastHelper.showShortError(getActivity(), responseInfo.getError());
                        break;
                }
                // Status mapping for analytics: errno 0 gives 1, CHANGE_PHONE_ALREADY_EXIST gives
                // 0, and every other code gives -1. Every nonzero code also sends an error event
                // with the code as text, for example "" + 1001 gives "1001".
                Map paraSendEvent = new HashMap();
                if (code == 0) {
                    paraSendEvent.put("status", 1);
                } else if (code == ErrorNum.CHANGE_PHONE_ALREADY_EXIST) {
                    paraSendEvent.put("status", 0);
                } else {
                    paraSendEvent.put("status", -1);
                }
                OmegaUtil.sendEvent("chphone_next_ck", paraSendEvent);
                if (code != 0 ) {
                    Map para = new HashMap();
                    para.put("errMsg", "" + code);
                    OmegaUtil.sendEvent("tong_p_x_changePhone_error",para);
                }
            }
        });
    }

    /**
     * Confirming closes the dialog and calls setResultBack on the host. The cast requires the host
     * activity to be a ChangePhoneNumberActivity; any other host throws ClassCastException.
     */
    public void showSuccessDialog(String phoneNumber) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(mContext);

        builder.setIcon(AlertController.IconType.RIGHT);
        builder.setTitle(getString(R.string.one_login_change_phonenumber_successed));
        builder.setMessage(getString(R.string.one_login_bind_phonenumber_is, phoneNumber));
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.one_login_str_confirm), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialogFragment, View view) {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                        ((ChangePhoneNumberActivity) getActivity()).setResultBack();

                    }
                });

        builder.setPositiveButtonDefault();
        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(mBaseActivity.getSupportFragmentManager(), null);
    }

    /**
     * Confirming requests a new code by voice through sendVerifyCode, which also sets retryType to
     * voice and restarts the countdown.
     */
    private void showVoiceDialogAlert(String content) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(mContext);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(content);
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.one_login_ok), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View view) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }

                sendVerifyCode(PostChangePhoneNumber.TYPE_VOICE);
            }
        });

        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(mBaseActivity.getSupportFragmentManager(), null);
    }

    /**
     * Cancel finishes the whole host activity. The default continue button resubmits the last
     * typed code with force set to true.
     */
    public void showChangeAlertDialog(String content) {

        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(mContext);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(content);
        builder.setCancelable(true);
        builder.setNegativeButton(getString(R.string.one_login_str_cancel), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View view) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                mBaseActivity.finish();
            }
        });
        builder.setPositiveButton(getString(R.string.one_login_goon), new AlertDialogFragment.OnClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialogFragment, View view) {
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                verifyCode(inputCode, true);
            }
        });

        builder.setPositiveButtonDefault();
        AlertDialogFragment alertDialogFragment = builder.create();
        alertDialogFragment.show(mBaseActivity.getSupportFragmentManager(), null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View contentView) {
        phoneNumberText = (TextView) contentView.findViewById(R.id.login_phone_number);
        retryText = (TextView) contentView.findViewById(R.id.login_retry);
        phoneNumberText.setText(getString(R.string.one_login_str_send_finish, PhoneUtils.getChangePhoneNumber()));
        codeInput = (CardCodeInputView) contentView.findViewById(R.id.code_input);
        codeInput.setFocus(1);
        // The temporary country, when one is set, overrides the saved selection. This keeps the
        // prefix consistent with the country used on success in verifyCode.
        countryCode = CountryManager.getInstance().getelectSCountryCode(getContext());
        if (CountryManager.getInstance().getTemporaryCountry() != null) {
            countryCode = CountryManager.getInstance().getTemporaryCountry().code;
        }
    }

    @Override
    protected void initListener() {
        // Fires once all code boxes are filled; the code is saved in inputCode before verification
        // so a forced retry can reuse it.
        codeInput.setInputCompleteListener(new CardCodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                inputCode = code;
                verifyCode(code, false);
            }
        });

        retryText.setOnClickListener(retryClickListener);
    }

    /**
     * The retry link is disabled while the countdown runs (see ResendTimer), so taps only take
     * effect after onFinish re-enables it.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendVerifyCode(retryType);
        }
    };

    private View.OnClickListener voiceDialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendVerifyCode(PostChangePhoneNumber.TYPE_VOICE);
        }
    };

    /**
     * Counts down until the code can be requested again and updates the retry text.
     */
    private static class ResendTimer extends CountDownTimer {

        /**
         * Held weakly so a pending countdown does not keep a destroyed fragment in memory. Each
         * callback checks get(), isAdded() and retryText before touching views.
         */
        WeakReference<ChangePhoneNumberCodeFragment> fragmentRef;

        public ResendTimer(long millisInFuture, long countDownInterval,
                           ChangePhoneNumberCodeFragment fragment) {
            super(millisInFuture, countDownInterval);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ChangePhoneNumberCodeFragment fragment = null;
            if (fragmentRef != null) {
                fragment = fragmentRef.get();
            }

            if (fragment != null && fragment.isAdded() && fragment.retryText != null) {
                fragment.retryText.setEnabled(false);
                // The cast applies before the division: 59400 ms becomes (int) 59400 / 1000 = 59
                // seconds.
                fragment.retryText.setText(String.format(
                        fragment.getResources().getString(R.string.one_login_str_resend_str2),
                        (int) millisUntilFinished / 1000));
                fragment.retryText.setTextColor(fragment.getResources().getColor(R.color.one_login_color_setting_item_gray));
            }
        }

        @Override
        public void onFinish() {
            // Unlike onTick, fragmentRef is not null-checked here; the constructor always sets it.
            ChangePhoneNumberCodeFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded() && fragment.retryText != null) {
                fragment.retryText.setEnabled(true);
                fragment.retryText.setText(fragment.getString(R.string.one_login_str_send_retry));
                fragment.retryText.setTextColor(fragment.getResources().getColor(R.color.one_login_color_dark_gray));
            }
        }
    }

}
