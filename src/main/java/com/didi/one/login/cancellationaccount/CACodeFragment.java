/*
 * Account-cancellation step that verifies the user by SMS code. A button requests a code for the
 * stored phone number and starts a 60-second countdown that blocks resending. The cancel button,
 * enabled only for a 4-character code, submits a withdrawal with the code and a captcha. Both
 * requests show a progress dialog that their callbacks dismiss. A successful withdrawal finishes
 * or jumps via the host, a not-allowed answer with content is handed on via transform, and other
 * errors toast their message.
 */
package com.didi.one.login.cancellationaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SceneNum;
import com.didi.one.login.model.UserWithdrawParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.CaptchaUtils;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.OneLoginTextWatcher;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

import java.util.HashMap;
import java.util.Map;

public class CACodeFragment extends LoginBaseFragment {

    /**
     * CodeTimer runs for 60000 ms at 1000 ms steps, so the label counts down by seconds for about
     * a minute.
     */
    private static long countdownMillis = 60000; //60s
    private static long tickIntervalMillis = 1000; //1s

    /**
     * Used only to delay showing the keyboard in onViewCreated.
     */
    private Handler handler;
    /**
     * Application context used for strings and toasts, including in async callbacks.
     */
    private Context appContext;
    private ProgressDialogFragment loadingDialog;
    private CodeTimer codeTimer;

    private TextView tipView;
    private TextView sendCodeView;
    private TextView cancelAccountView;
    private EditText codeInput;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context.getApplicationContext();
        handler = new Handler();
        OmegaUtil.sendEvent("offmescode_tab_sw");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_code_ca, container, false);
        setTitleBarTxt(getString(R.string.one_login_str_cancel_account));
        initData();
        initView(view);
        initListener();
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View v) {
        // Creates the timer once; later initView calls reuse the existing instance.
        initTimer();

        tipView = (TextView) v.findViewById(R.id.tv_tip);
        sendCodeView = (TextView) v.findViewById(R.id.tv_send_code);
        cancelAccountView = (TextView) v.findViewById(R.id.tv_cancel_account);
        codeInput = (EditText) v.findViewById(R.id.et_code);

        // The tip embeds LoginStore's phone number as masked by PhoneUtils.hideMiddleDigital.
        tipView.setText(String.format(getString(R.string.one_login_str_input_code_ca), PhoneUtils.hideMiddleDigital(LoginStore.getPhone())));
        // Starts disabled; the text watcher below enables it once the input holds exactly 4
        // characters.
        cancelAccountView.setEnabled(false);
    }

    @Override
    protected void initListener() {
        codeInput.addTextChangedListener(new OneLoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String codeString = s.toString();
                // 验证码为 4 位时才可提交
                if (!TextUtils.isEmpty(s) && codeString.length() == 4) {
                    cancelAccountView.setEnabled(true);
                } else {
                    cancelAccountView.setEnabled(false);
                }
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // smstype 0 here is what makes showCodeResult show toasts for this request.
                GetCodeParam codeParam = new GetCodeParam(CACodeFragment.this.appContext, LoginStore.getPhone(), 0, LoginStore.getToken(), SceneNum.SCENE_CANCELLATION_ACCOUNT);
                fetchSmsCode(codeParam);
                // After the countdown ends, the button shows the retry string, so the text tells a
                // resend apart from a first request for analytics.
                String resendTxt = appContext.getString(R.string.one_login_str_send_retry);
                if (resendTxt.equals(sendCodeView.getText())) {
                    OmegaUtil.sendEvent("offmescode_again_ck");
                } else {
                    OmegaUtil.sendEvent("offmescode_get_ck");
                }
            }
        });

        cancelAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                String captcha = CaptchaUtils.getCaptcha();
                // If the code or the CaptchaUtils captcha is empty, the click does nothing.
                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(captcha)) {
                    UserWithdrawParam withdrawParam = UserWithdrawParam.buildUserWithdrawParam(getContext(), LoginStore.getPhone(), LoginStore.getToken(), captcha, code);
                    withdrawAccount(withdrawParam);
                    OmegaUtil.sendEvent("offmescode_off_ck");
                }
            }
        });
    }

    private void withdrawAccount(UserWithdrawParam param) {
        // The dialog is not cancelable; each callback path dismisses it first.
        showLoadingDialog(appContext.getString(R.string.one_login_str_checking_please_wait), false);
        LoginStore.getInstance().userWithdraw(param, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleWithdrawResponse((ResponseInfo) object);
            }

            @Override
            public void onFail(Throwable e) {
                dismissLoadingDialog();
                if (isAdded()) {
                    showToast(getString(R.string.one_login_str_net_work_fail));
                }
            }

            protected void handleWithdrawResponse(ResponseInfo data) {
                dismissLoadingDialog();
                // isAdded guards getActivity, getString and transform for answers that arrive
                // after detach. An empty errno only dismisses the dialog, and a non-numeric one
                // makes parseInt throw NumberFormatException.
                if (isAdded() && !TextUtils.isEmpty(data.getErrno())) {
                    int errno = Integer.parseInt(data.getErrno());
                    if (errno == 0) {
                        OmegaUtil.sendEvent("logoffsuc_popup_sw");
                    } else {
                        Map<String, Object> map = new HashMap<>();
                        map.put("status", errno);
                        OmegaUtil.sendEvent("logoffno_fail_sw", map);
                    }
                    if (errno == 0) {
                        if (getActivity() instanceof FinishOrJumpListener) {
                            ((FinishOrJumpListener) getActivity()).onFinishOrJump();
                        }
                    } else if (errno == ErrorNum.ERRNO_USER_WITHDRAW_NOT_ALLOWED_CODE) {
                        // The list is passed on as USER_WITHDRAW_CONTENT via transform(7, 8, args)
                        // only when it is non-empty; otherwise nothing is shown.
                        if (data.getData() != null && data.getData().size() > 0) {
                            Bundle args = new Bundle();
                            args.putParcelableArrayList("USER_WITHDRAW_CONTENT", data.getData());
                            transform(7, 8, args);
                        }
                    } else if (errno == ErrorNum.ERRNO_USER_WITHDRAW_CONFIRM_CODE) {
                    } else {
                        // A wrong code clears the input before the server's message is toasted.
                        if (errno == ErrorNum.ERRNO_CODE_WRONG) {
                            codeInput.setText(null);
                        }
                        showToast(data.getError());
                    }
                }
            }
        });
    }

    public void fetchSmsCode(final GetCodeParam param) {
        // The countdown starts at once, before the request answers, and onTimerStart disables the
        // send button and clears the input. codeTimer is null only before initView has run.
        if (codeTimer != null) {
            codeTimer.start();
            onTimerStart();
        }
        showLoadingDialog(appContext.getString(R.string.one_login_str_code_sending), false);

        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleSendCodeResponse((ResponseInfo) object);
            }

            @Override
            public void onFail(Throwable e) {
                // On request failure only the dialog is closed; the countdown keeps running.
                dismissLoadingDialog();
            }

            protected void handleSendCodeResponse(ResponseInfo data) {
                dismissLoadingDialog();
                // An empty errno shows nothing; otherwise showCodeResult decides by smstype.
                if (!TextUtils.isEmpty(data.getErrno())) {
                    int result = Integer.parseInt(data.getErrno());
                    if (result == 0) {
                        showCodeResult(param.smstype, true, null);
                    } else {
                        String errorMsg = data.getError();
                        showCodeResult(param.smstype, false, errorMsg);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput.requestFocus();
        // The keyboard is forced open 200 ms after the input takes focus.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardHelper.showInputMethodForce(appContext);
            }
        }, 200);
    }

    public void initTimer() {
        if (codeTimer == null) {
            codeTimer = new CodeTimer(countdownMillis, tickIntervalMillis);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further tick and finish callbacks once the views are gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses codeInput to hide the soft keyboard.
        KeyboardHelper.hideInputMethod(appContext, codeInput);
    }

    /**
     * 当倒计时开始
     */
    public void onTimerStart() {
        sendCodeView.setEnabled(false);
        codeInput.setText(null);
    }

    /**
     * 当倒计时中
     */
    public void onTimerTick(long millisUntilFinished) {
        if (isAdded()) {
            // Whole seconds come from integer division, e.g. 42500 ms left shows 42.
            String txtString = String.format(getString(R.string.one_login_str_resend_str2), millisUntilFinished / 1000);
            sendCodeView.setTextColor(Color.rgb(204, 204, 204));
            sendCodeView.setText(txtString);
        }
    }

    /**
     * 当倒计时结束
     */
    public void onTimerFinish() {
        if (isAdded()) {
            sendCodeView.setEnabled(true);
            sendCodeView.setTextColor(Color.rgb(102, 102, 102));
            // This retry text is what the send button's click handler compares against to tell a
            // resend.
            sendCodeView.setText(getString(R.string.one_login_str_send_retry));
        }
    }

    /**
     * Each call replaces loadingDialog with a new instance, so dismissLoadingDialog closes only
     * the most recent one.
     */
    public void showLoadingDialog(String message, boolean cancelable) {
        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setContent(message, cancelable);
        loadingDialog.setOutsideTouchable(true);
        loadingDialog.show(getFragmentManager(), "code");
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            // Allowing state loss lets callbacks dismiss the dialog even after the fragment's
            // state has been saved.
            loadingDialog.dismissAllowingStateLoss();
        }
    }


    public void showCodeResult(int smsType, boolean isSuccess, String errorMsg) {
        // Only smstype 0 gives feedback; other types, and failures with an empty message, show
        // nothing.
        if (smsType == 0) {
            if (isSuccess) {
                ToastHelper.showShortCompleted(appContext, R.string.one_login_str_send_already);
            } else {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastHelper.showShortInfo(appContext, errorMsg);
                }
            }
        }
    }

    public void showToast(String msg) {
        ToastHelper.showShortInfo(appContext, msg);
    }

    /**
     * Non-static inner timer, so it can forward each tick and the finish to this fragment's
     * methods.
     */
    public class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onTimerTick(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            onTimerFinish();
        }
    }
}
