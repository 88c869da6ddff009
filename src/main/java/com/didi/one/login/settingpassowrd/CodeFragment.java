/*
 * Runs the SMS code step for the password-setting scene: the user asks for a code for the stored
 * phone, types it and submits it for checking. requestSmsCode starts a 60-second TimerCount that
 * locks the send button, and the timer's onTick and onFinish callbacks relabel that button.
 * onFinish also marks the next successful send as a resend for tracking. Typing exactly four
 * characters enables Next. submitCode saves the code in SmsCodeUtils, verifies it with the server,
 * and on success asks the host to switch to page 9. Both requests use LoginStore's phone and token
 * and keep a blocking progress dialog up until a response or a failure arrives.
 */
package com.didi.one.login.settingpassowrd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SceneNum;
import com.didi.one.login.model.SmsVerifyParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.OneLoginTextWatcher;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.utils.SmsCodeUtils;
import com.didi.one.login.utils.TimerCount;
import com.didi.one.login.view.LoginProgressDialog;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment 输入短信验证码
 */
public class CodeFragment extends LoginBaseFragment implements TimerCount.TimerListener{

    /**
     * Tracking event names: a get-code result with status 1 or 0, a successful resend, and a tap
     * on Next.
     */
    private static final String GET_CODE_EVENT = "vercode_get_ck";
    private static final String RESEND_CODE_EVENT = "vercode_resend_ck";
    private static final String NEXT_CODE_EVENT = "vercode_next_ck";

    private TextView sendCodeView;
    private TextView nextButton;
    private EditText codeInput;
    private TextView tipView;

    /**
     * One tick per second over 60 seconds, so the label counts down from about 59 before onFinish
     * unlocks sending.
     */
    private static long tick_interval_millis = 1000;
    private static long countdown_millis = 60000;
    /**
     * Set by onFinish so that the next successful send is tracked as a resend rather than as a
     * get-code success. It is cleared only after such a success, so a failed resend leaves it set.
     */
    private boolean isResendPending = false;

    /**
     * Created in initData before any click can start it, and cancelled in onDestroyView.
     */
    private TimerCount timer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initListener, because the send handler starts the timer it
        // creates. initView must also run first, because initListener attaches to the views it
        // finds.
        final View view = inflater.inflate(R.layout.one_login_layout_f_code_mp, container, false);
        initData();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        codeInput.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown from calling onTick and onFinish after the views are gone; those
        // callbacks also check isAdded.
        timer.cancel();
    }

    @Override
    protected void initData() {
        timer = new TimerCount(countdown_millis, tick_interval_millis, this);
    }

    @Override
    protected void initView(View view) {
        setTitleBarTxt(getResources().getString(R.string.one_login_str_safety_verify));

        tipView = (TextView) view.findViewById(R.id.tv_tip);
        sendCodeView = (TextView) view.findViewById(R.id.tv_send_code);
        nextButton = (TextView) view.findViewById(R.id.tv_next_btn);
        codeInput = (EditText) view.findViewById(R.id.et_code);

        // The tip embeds the stored phone with its middle digits masked by PhoneUtils.
        String phoneFormat = PhoneUtils.hideMiddleDigital(LoginStore.getPhone());
        tipView.setText(String.format(getString(R.string.one_login_str_input_code_mp),phoneFormat));

        // Next starts disabled; only the text watcher below turns it on.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initListener() {

        codeInput.addTextChangedListener(new OneLoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String inputCode = s.toString();

                // Enabled only at exactly four characters, so 3 or 5 keeps it off. Clearing the
                // input after a wrong code or a new send also disables it through this watcher.
                if (!TextUtils.isEmpty(s) && inputCode.length() == 4) {
                        nextButton.setEnabled(true);

                } else {
                    nextButton.setEnabled(false);
                }
            }
        });

        sendCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCode();
            }
        });
    }

    private void submitCode() {
        // Tracked on every tap, before the empty check.
        OmegaSDK.trackEvent(NEXT_CODE_EVENT);

        String code = codeInput.getText().toString();
        // An empty code sends nothing and shows no dialog.
        if (!TextUtils.isEmpty(code)) {

            // Saved for PasswordSettingFragment, which sends it again together with the new
            // password.
            SmsCodeUtils.setCode(code);

            //显示进度条
            LoginProgressDialog.showDialog(mBaseActivity, getString(R.string.one_login_str_checking_please_wait), false);

            // build request
            SmsVerifyParam param = new SmsVerifyParam(getContext())
                    .cell(LoginStore.getPhone())
                    .scene(SceneNum.SCENE_SETTING_PASSWORD)
                    .ticket(LoginStore.getToken())
                    .code(code);

            // send verify request
            LoginStore.getInstance().smsVerify(param, new ResponseListener() {
                @Override
                public void onSuccess(Object obj) {
                    ResponseInfo rep = (ResponseInfo) obj;

                    handleVerifyResponse(rep);
                }

                /**
                 * 处理短信验证的请求响应.
                 *
                 * @param resp 短信验证响应
                 */
                public void handleVerifyResponse(ResponseInfo resp) {
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();

                    int errNo = Integer.parseInt(resp.getErrno());
                    // Zero means verified. The host replaces this page with page 9, and because
                    // that target is not 10 the activity puts it on the back stack, so Back
                    // returns here.
                    if (errNo == 0) {
                        // 验证成功，转入设置密码
                        transform(10, 9, null);
                    } else {
                        if (errNo == ErrorNum.ERRNO_CODE_WRONG) {
                            // A wrong code empties the field, which disables Next through the
                            // watcher; other errors keep the typed code.
                            codeInput.setText(null);
                        }

                        // 提示错误信息
                        showError(resp.getError());
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                    // Network failures get a fixed message instead of a server error text.
                    showError(R.string.one_login_str_net_work_fail);
                }
            });
        }

    }

    private void requestSmsCode() {
        // 按钮不可点击，倒计时
        sendCodeView.setEnabled(false);
        // The countdown starts before the request, so the send button stays locked for the full 60
        // seconds even when the send fails.
        timer.start();

        // 清空
        codeInput.setText(null);

        //显示进度条
        LoginProgressDialog.showDialog(mBaseActivity, getString(R.string.one_login_str_code_sending), false);

        // build request
        GetCodeParam param = new GetCodeParam(getContext(),
                LoginStore.getPhone(), 0, LoginStore.getToken(), SceneNum.SCENE_SETTING_PASSWORD);

        // send message request
        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                ResponseInfo rep = (ResponseInfo) obj;

                handleSmsSendResult(rep);
            }

            /**
             * 处理短信请求的响应.
             *
             * @param resp 响应结果
             */
            public void handleSmsSendResult(ResponseInfo resp) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();

                // A missing errno counts as success here; only a present non-zero errno is shown
                // and tracked with status 0.
                if (resp.getErrno() != null && Integer.parseInt(resp.getErrno()) != 0) {
                    showError(resp.getError());
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("status", 0);
                    OmegaSDK.trackEvent(GET_CODE_EVENT, map);
                    return;
                }

                // After a countdown has finished, a success is tracked as a resend and the flag
                // resets; otherwise it is tracked as a get-code success with status 1.
                if (isResendPending) {
                    OmegaSDK.trackEvent(RESEND_CODE_EVENT);
                    isResendPending = false;
                }else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("status", 1);
                    OmegaSDK.trackEvent(GET_CODE_EVENT, map);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                showError(R.string.one_login_str_net_work_fail);
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("status", 0);
                // Network failures are tracked the same way as server errors, with status 0.
                OmegaSDK.trackEvent(GET_CODE_EVENT, map);
            }
        });
    }


    @Override
    public void onTick(long millisUntilFinished) {
        if (isAdded()) {
            // Seconds come from integer division, so 59400 ms shows 59 and 999 ms shows 0.
            String text = String.format(getString(R.string.one_login_str_resend_str2), millisUntilFinished / 1000);
            // Grey text while the button is locked, switched to a darker grey in onFinish.
            sendCodeView.setTextColor(Color.rgb(0xcc, 0xcc, 0xcc));
            sendCodeView.setText(text);
        }
    }

    @Override
    public void onFinish() {
        // isAdded guards getString and the views if the timer fires after the fragment detaches.
        if (isAdded()) {
            sendCodeView.setEnabled(true);
            sendCodeView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            sendCodeView.setText(getString(R.string.one_login_str_send_retry));

            isResendPending = true;
        }
    }
}
