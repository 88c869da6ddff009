/*
 * Drives the full-page SMS verification-code login step: it shows the phone number, runs a resend
 * countdown and submits the code once the CodeInputView reports the input complete. A code can be
 * typed by the user, or filled in by a content observer on the SMS provider while the fragment is
 * resumed. The "not received" path fetches a code from the server, sends an SMS to a server-given
 * number, and later logs in with that server code. SmsHandler turns send results and retry ticks
 * into flags and calls on the fragment, and onResume consumes those flags to start the automatic
 * login. A successful login caches the phone number, closes the keyboard, hands control to the
 * activity and calls CoreController.getInfo; the observers set up in onAttach and
 * onActivityCreated are released in onDestroy.
 */
package com.didi.one.login.fullpage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.one.login.BundleConstants;
import com.didi.one.login.CoreController;
import com.didi.one.login.FinishOrJumpListener;
import com.didi.one.login.FragmentSwitcher;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginCodeGetter;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginAnimationListener;
import com.didi.one.login.utils.LoginSmsMgr;
import com.didi.one.login.utils.LoginSmsMgrHelper;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.CodeInputView;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.one.login.webview.WebViewListener;
import com.didi.one.login.webview.WebViewListenerHolder;
import com.didi.one.login.webview.WebViewModelProxy;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertController;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CodeFragment4FP extends LoginBaseFragment {

    public static final String TAG = "CodeFragment4FP";

    /**
     * Listener whose submit requests a voice code; it is created eagerly together with the
     * fragment.
     */
    private DialogListener dialogListener = new DialogListener();
    /**
     * Created lazily by onActivityCreated or requestSmsCode; the timer holds the fragment only
     * through a weak reference.
     */
    private ResendTimer resendTimer = null;
    /**
     * Resend countdown length; ResendTimer also derives the "not received" threshold from it, so
     * 60000 ms gives a threshold of 40 seconds left.
     */
    private long resendIntervalMs = 60000;

    /**
     * View references bound in initView; they stay null until onCreateView runs, which is why
     * ResendTimer checks retryText for null.
     */
    private TextView phoneText;
    private TextView retryText;
    private TextView notReceivedText;
    private CodeInputView codeInput;
    private TextView lawText;

    // 在 onAttach 中置位，onActivityCreated 中开始倒计时
    private boolean pendingTimerStart = false;

    /**
     * Guards submitCode against a second submission while a manual-code token request is in
     * flight; loginWithCode clears it on its early return and in both callbacks.
     */
    private boolean submitting = false;

    /**
     * Set in onAttach and cleared in onCreateView, so the entrance animation plays only for the
     * first view created after an attach.
     */
    private boolean firstAttach = false;
    /**
     * True between onResume and onPause; the SMS code observer writes into the input only while
     * this is set.
     */
    private boolean resumed = false;

    public CodeFragment4FP() {
        super();
    }

    /**
     * Sets up what must exist before the view: the timer start flag, the SMS send listener, and an
     * observer on the SMS provider that pushes received codes into the input.
     */
    @Override
    public void onAttach(Context context) {
        Log.i(TAG, "onAttach");
        super.onAttach(context);
        // Consumed in onActivityCreated, so the countdown is started there once per attach rather
        // than here, before the activity is created.
        pendingTimerStart = true;

        createSmsListener();

        firstAttach = true;

        // Codes are applied only while resumed, so a code that arrives in the background is
        // dropped instead of being written into a paused view.
        codeGetter = new LoginCodeGetter(new Handler(), mContext, new LoginCodeGetter.Callback() {
            @Override
            public void onReceive(String code) {
                Log.d("code", code);
                if (resumed) {
                    codeInput.setCode(code);
                }
            }
        });

        // The true flag also reports changes under descendant URIs of the SMS provider; this
        // observer is removed in onDestroy, not in onDetach.
        mContext.getContentResolver().registerContentObserver(
                Uri.parse("content://sms/"), true, codeGetter);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The page-shown analytics event is recorded each time the fragment is created.
        OmegaSDK.trackEvent("tone_p_x_wlogin_wcode_sw");

        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        setTitleBarLeftVisibility(View.VISIBLE);
        View v = inflater.inflate(R.layout.one_login_layout_f_code_full_page, parent, false);
        initView(v);
        initListener();

        // Animates the three sections in from the right once per attach, then opens the soft
        // keyboard 100 ms after the animation ends; isAdded guards against the fragment having
        // left its activity during that delay.
        if (firstAttach) {
            firstAttach = false;
            List<View> views = new ArrayList<View>();
            views.add(v.findViewById(R.id.rl_section1));
            views.add(v.findViewById(R.id.rl_section2));
            views.add(v.findViewById(R.id.rl_section3));
            startRightEntranceAnm(views, new LoginAnimationListener() {
                @Override
                public void onAnimationEnd(Animation arg0) {
                    codeInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                KeyboardHelper.showInputMethod(getActivity(), codeInput);
                            }
                        }
                    }, 100L);
                }
            });
        }

        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // A new send observer is created each time the activity is created; it is passed to
        // sendSms in requestServerCode and unregistered in onDestroy.
        smsObserver = new LoginSmsMgr.SmsObserver(mContext, new Handler());

        // Starts the countdown queued by onAttach; clearing the flag stops a later
        // onActivityCreated within the same attach from restarting it.
        if (pendingTimerStart) {
            if (resendTimer == null) {
                resendTimer = new ResendTimer(resendIntervalMs, 1000, this);
            }
            resendTimer.start();
            pendingTimerStart = false;
        }

        // The voice-code prompt requested through the arguments is shown once, because its keys
        // are removed from the arguments bundle before the dialog opens.
        Bundle b = getArguments();
        if (b!=null && b.getBoolean("key_show_voice", false)) {
            String tip = b.getString("key_voice_tip");
            b.remove("key_show_voice");
            b.remove("key_voice_tip");
            showVoiceCodeDialog(tip);
        }
    }

    @Override
    public void onDestroyView() {
        Log.i(TAG, "onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        super.onDestroy();

        // Releases the send listener, the send observer and the code observer; none of them is
        // released in onDestroyView, so they keep running while the fragment has no view.
        LoginSmsMgrHelper.unregisterSmsListeners(smsListener);
        LoginSmsMgrHelper.unregisterSmsObserver(mContext, smsObserver);

        if (codeGetter != null) {
            mContext.getContentResolver().unregisterContentObserver(codeGetter);
        }
    }

    @Override
    public void onDetach() {
        Log.i(TAG, "onDetach");
        super.onDetach();
    }

    /**
     * Arguments set here are read in onActivityCreated for the voice-code prompt.
     */
    public static CodeFragment4FP newInstance(Bundle args) {
        CodeFragment4FP f = new CodeFragment4FP();
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        phoneText = (TextView)view.findViewById(R.id.tv_phone);
        retryText = (TextView)view.findViewById(R.id.tv_retry);
        notReceivedText = (TextView)view.findViewById(R.id.tv_not_received);
        codeInput = (CodeInputView)view.findViewById(R.id.code_input);
        // mErrorTv is not declared in this class; it is bound here from this layout's error text.
        mErrorTv = (TextView)view.findViewById(R.id.tv_error);

        lawText = (TextView)view.findViewById(R.id.login_law);

        // The phone number shown comes from the same PhoneUtils getter that supplies the number
        // for every request below.
        String phone = PhoneUtils.getNormalPhone();
        phoneText.setText(phone);
        codeInput.setFocus(1);

        String front = getResources().getString(R.string.one_login_str_login_law_prompt_front);
        String back = getResources().getString(R.string.one_login_str_login_law_prompt_back);
        // The prompt is built as HTML from two strings so that only the back part is drawn in the
        // accent color.
        lawText.setText(Html.fromHtml(front + "<font color=\"#Fa915a\">"+back+"</font>"));

        // The terms link shows only for user type "1"; INVISIBLE keeps its space in the layout, so
        // the page does not shift.
        if ("1".equals(LoginStore.getUserType())) {
            lawText.setVisibility(View.VISIBLE);
        } else {
            lawText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListener() {
        // Resend restarts the countdown and asks the server for a new SMS code.
        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmsCode();
                new OmegaUtil("tong_p_x_smscode_resent_ck")
                        .add("isFullScreenLogin", 1).send();
            }
        });

        notReceivedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the retry budget, so each "not received" tap allows up to 10 wrong-code
                // retries in fetchTokenForCode.
                retryCount = 0;
                if (isAdded()) {
                    // 点击收不到短信验证码
                    Log.d(TAG, "ServerCodeListener onClick #1");

                    String phone = PhoneUtils.getNormalPhone();
                    requestServerCode(phone);

                    Map<String, Object> map = new HashMap<>();
                    map.put("isFullScreenLogin", 1);
                    OmegaUtil.sendEvent("tong_p_x_smscode_notreceive_ck", map);
                }
            }
        });

        lawText.setOnClickListener(new LawClickListener());
        // A completed code is submitted only while inputEnabled is true; a successful login clears
        // it, so later input-complete events are ignored.
        codeInput.setInputCompleteListener(new CodeInputView.InputCompleteListener() {
            @Override
            public void onInputComplete(String code) {
                if (inputEnabled) {
                    hideError();
                    submitCode(code);
                }
            }
        });
    }

    /**
     * Starts true and is only ever set to false, after a successful login, so it is never set back
     * within this instance.
     */
    private boolean inputEnabled = true;

    private void submitCode(String code) {
        // Drops repeated completions while a request is pending.
        if (submitting) return;
        submitting = true;

        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);

        loginWithCode(code);
    }

    /**
     * 使用手动输入的验证码登录
     */
    private void loginWithCode(String code) {
        final String phone = PhoneUtils.getNormalPhone();
        // Without an activity no dialog can be shown, so the guard is released and nothing is
        // sent.
        if (null == getActivity()) {
            submitting = false;
            return;
        }

        // Non-cancelable progress dialog that the callbacks below dismiss.
        LoginProgressDialog.showDialog(
                getActivity(),
                getString(R.string.one_login_str_logining),
                false);

        GetTokenParamV2 p = GetTokenParamV2.buildGetTokenParamV2(mContext, phone, code);
        // The token request scene is overridden to "10" while FullPageLoginActivity.isForget is
        // set; otherwise the value from the builder stays.
        if (FullPageLoginActivity.isForget){
            p.scene = "10";
        }
        LoginStore.getInstance()
                .fetchTokenV2(p, new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo ri) {
                        Log.d(TAG, "fetchTokenV2 onSuccess: " + ri);
                        // errno arrives as a string and is parsed as an int; 0 is success, and any
                        // other value takes the error branch.
                        int errno = Integer.parseInt(ri.getErrno());
                        submitting = false;
                        if (errno != 0) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("status", 0);
                            OmegaSDK.trackEvent("tone_p_x_code_autologinfull_ck", map);

                            LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            // Clears the input so the user can type the code again; isAdded guards
                            // against the view being gone.
                            if (isAdded()) {
                                codeInput.clearCode();
                            }

                            // How the error is shown depends on errno: a wrong code is shown
                            // inline through showError, a code timeout as a long toast, and
                            // code-time-over and every other value as a short toast.
                            if (errno == ErrorNum.ERRNO_CODE_TIMEOUT) {
                                ToastHelper.showLongError(mContext, ri.getError());
                            } else if (errno == ErrorNum.ERRNO_CODE_WRONG) {
                                showError(ri.getError());
                            } else if (errno == ErrorNum.ERRNO_CODE_TIME_OVER) {
                                ToastHelper.showShortError(mContext, ri.getError());
                            } else {
                                ToastHelper.showShortError(mContext, ri.getError());
                            }

                            // errMsg carries the raw errno string, not the message text.
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put("isFullScreenLogin", 1);
                            errorMap.put("errMsg", ri.getErrno());
                            OmegaUtil.sendEvent("tong_p_x_vclogin_error", errorMap);
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            map.put("status", 1);
                            OmegaSDK.trackEvent("tone_p_x_code_autologinfull_ck", map);

                            //  两处缓存电话号码
                            PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                            LoginStore.setPhone(phone);
                            // The bundle is read before the UI work and passed to
                            // CoreController.getInfo at the end of this branch.
                            Bundle oppBundle = CoreController.getBundle();
                            hideError();

                            // If the activity is gone, the flow stops here, after the phone number
                            // has been cached but before getInfo runs.
                            if (null == getActivity()) {
                                return;
                            }

                            LoginProgressDialog.dismissProgressDialogFragmentSafely();

                            // When LoginStore.getPop() is "1", control passes to the activity's
                            // fragment switcher instead of finishing; the cast assumes the
                            // activity implements FragmentSwitcher.
                            if ("1".equals(LoginStore.getPop())){
                                FragmentSwitcher switcher = (FragmentSwitcher) getActivity();
                                if (switcher != null) {
                                    switcher.transform(1, 4, null);
                                }
                            } else {
                                if (isAdded()) {
                                    // 登录成功后不再响应输入完成，并收起键盘
                                    inputEnabled = false;
                                    KeyboardHelper.hideInputMethod(getActivity(), codeInput);
                                    // An activity that implements FinishOrJumpListener decides
                                    // what follows the login; any other activity gets only the
                                    // success toast.
                                    if (getActivity() instanceof FinishOrJumpListener) {
                                        ((FinishOrJumpListener)getActivity()).onFinishOrJump();
                                    }
                                }

                                ToastHelper.showShortCompleted(getActivity(), R.string.one_login_str_login_success);
                                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            }

                            // The login-success event is sent only for user type "1", the same
                            // condition that shows the terms link in initView.
                            if ("1".equals(LoginStore.getUserType()))
                                OmegaSDK.trackEvent("login_success_sw");

                            CoreController.getInfo(getActivity(), oppBundle);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        Log.d(TAG, "fetchToken onFail: " + throwable);
                        codeInput.clearCode();
                        // Releasing the guard lets the user submit again after a network error.
                        submitting = false;
                        ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);

                        Map<String, Object> map = new HashMap<>();
                        map.put("isFullScreenLogin", 1);
                        // Network failures send the same error event as server errors, but with a
                        // fixed errMsg.
                        map.put("errMsg", "network error");
                        OmegaUtil.sendEvent("tong_p_x_vclogin_error", map);
                    }
                });
    }

    /**
     * Restarts the countdown before sending the request, so the resend link is disabled at once.
     */
    private void requestSmsCode() {
        if (!isAdded()) {
            return;
        }

        // An existing timer is ticked once with the full interval, so the label shows the full
        // count right away, 60 for 60000 ms, before start() restarts it.
        if (resendTimer == null) {
            resendTimer = new ResendTimer(resendIntervalMs, 1000, this);
        } else {
            resendTimer.onTick(resendIntervalMs);
        }
        resendTimer.start();

        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);

        GetCodeParam param = new GetCodeParam(mContext);
        param.cell = PhoneUtils.getNormalPhone();
        // smstype is 0 here; requestVoiceCode sends the same request with smstype 1 and shows a
        // call tip instead.
        param.smstype = 0;
        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo ri) {
                // A null errno is replaced by -101 instead of being parsed; a non-null errno is
                // parsed as an int.
                int errno = (null == ri.getErrno()) ? -101 : Integer.valueOf(
                        ri.getErrno()).intValue();

                switch (errno) {
                    case 0:
                        break;
                    // The server asks for voice verification: a blank message is replaced by a
                    // default string, and the dialog's confirm button calls requestVoiceCode.
                    case ErrorNum.ERRNO_VOICE_VERIFICATION:
                        if (TextUtils.isEmpty(ri.getError())) {
                            ri.setError(mContext.getString(R.string.one_login_str_didi_voice_check));
                        }
                        showVoiceCodeDialog(ri.getError());
                        break;
                    // The server asks for a captcha: the activity's switcher moves to another page
                    // with key_next_state 1, and nothing happens if the activity is not a
                    // FragmentSwitcher.
                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                        if (getActivity() != null && getActivity() instanceof FragmentSwitcher) {
                            FragmentSwitcher activity = (FragmentSwitcher) getActivity();
                            Bundle args = new Bundle();
                            args.putInt("key_next_state", 1);
                            activity.transform(1, 5, args);
                        }
                        break;
                    // Any other error shows the server message, or a fixed tip when that message
                    // is empty.
                    default:
                        if (!TextUtils.isEmpty(ri.getError())) {
                            ToastHelper.showShortInfo(mContext, ri.getError());
                        } else {
                            ToastHelper.showShortInfo(mContext, R.string.one_login_str_setvice_wander_tip);
                        }

                }
            }

            @Override
            public void onFail(Throwable throwable) {
                Log.d(TAG, "fetchSMSCode onFail: " + throwable);
                // The countdown is not cancelled on failure, so resend stays disabled until the
                // countdown ends.
                ToastHelper.showShortInfo(mContext, R.string.one_login_str_send_faild);
            }
        });
    }

    /**
     * 请求接收不到短信而应当使用的验证码
     */
    private void requestServerCode(String phone) {
        // The dialog is dismissed in both callbacks; a null response or an empty code only closes
        // it, and nothing is sent.
        LoginProgressDialog.showDialog(getActivity(), getString(
                R.string.one_login_str_getting_code_please_wait), false);
        LoginStore.getInstance().fetchServerCode(mContext, phone, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo ri) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                Log.d(TAG, "getServerCode onSuccess: " + ri);

                if (null != ri && !TextUtils.isEmpty(ri.getCode())) {
                    // serverCode is kept for autoLoginWithCode and for the retries queued by
                    // fetchTokenForCode.
                    serverCode = ri.getCode();
                    // Sends an SMS with the returned content to the returned number; the listener
                    // reports the send result back through mSmsHandler.
                    LoginSmsMgrHelper.sendSms(mContext, ri.getTarget_number(), ri.getContent(),
                            smsObserver, smsListener);
                    // TAKE_CODE, posted 500 ms later, sets takeCodePending, so the next onResume
                    // runs the auto-login even if no send result arrives.
                    mSmsHandler.sendEmptyMessageDelayed(BundleConstants.TAKE_CODE, 500L);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                Log.d(TAG, "getServerCode onFail: " + throwable);
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
            }
        });

    }

    /*
    使用服务器下发的验证码自动登录
     */
    private void autoLoginWithCode() {
        // Refuses to log in unless the held phone number is non-empty and numeric.
        String phone = PhoneUtils.getNormalPhone();
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isNum(phone)) {
            ToastHelper.showLongInfo(mContext, R.string.one_login_str_phone_number_count_error);
            return;
        }

        // lastAutoCode remembers the code already submitted, so repeated resumes do not submit the
        // same server code again, while a new server code is still sent.
        if (!TextUtils.isEmpty(serverCode) && !serverCode.equals(lastAutoCode)) {
            Log.d(TAG, "oldCode: " + lastAutoCode);
            Log.d(TAG, "LoginActivity autoLogin");
            lastAutoCode = serverCode;
            fetchTokenForCode(serverCode);
        }
    }

    /**
     * Set by requestServerCode; read by autoLoginWithCode and by the FETCH_TOKEN_R retry.
     */
    private String serverCode;
    /**
     * The last server code that autoLoginWithCode passed to fetchTokenForCode.
     */
    private String lastAutoCode;

    /**
     * Wrong-code retries made by fetchTokenForCode; reset to 0 on each "not received" tap.
     */
    private int retryCount;

    /**
     * 根据传入的code，完成登录流程
     *
     * @param code 验证码
     */
    private void fetchTokenForCode(final String code) {
        if (null == getActivity()) {
            return;
        }

        // Shown again on each retry, so it stays up while wrong-code retries continue.
        LoginProgressDialog.showDialog(getActivity(),
                getString(R.string.one_login_str_checking_please_wait), false);

        final String phone = PhoneUtils.getNormalPhone();
        Log.d(TAG, "[getTokenForServerCode]: " + code);
        GetTokenParamV2 p = GetTokenParamV2.buildGetTokenParamV2(mContext, phone, code);
        LoginStore.getInstance()
                .fetchTokenV2(p, new ResponseListener<ResponseInfo>() {
                    @Override
                    public void onSuccess(ResponseInfo ri) {

                        // A response that arrives after the fragment has left its activity only
                        // closes the dialog.
                        if (!isAdded()) {
                            LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            return;
                        }

                        Log.d(TAG, "fetchTokenV2 onSuccess: " + ri);
                        int errno = Integer.parseInt(ri.getErrno());

                        if (errno != 0) {
                            switch (errno) {
                                // A wrong-code reply is retried every 3 seconds through
                                // FETCH_TOKEN_R, up to 10 times: with retryCount at 9 one more
                                // retry is queued, and at 10 the dialog closes and an auth-failed
                                // toast is shown.
                                case ErrorNum.ERRNO_CODE_WRONG: {
                                    if (retryCount < 10) {
                                        retryCount++;
                                        mSmsHandler.sendEmptyMessageDelayed(BundleConstants.FETCH_TOKEN_R, 3000L);
                                    } else {
                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                        ToastHelper.showShortInfo(mContext, getString(R.string.one_login_str_auth_failed));
                                    }
                                }
                                break;

                                // Any other error stops the flow and shows the server message.
                                default: {
                                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                    ToastHelper.showShortInfo(mContext, ri.getError());
                                }
                                break;
                            }
                        } else {
                            // Success follows the manual login path, but without the pop hand-off
                            // or the success toast.
                            LoginStore.setPhone(phone);
                            PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                            Bundle oppBundle = CoreController.getBundle();
                            hideError();

                            LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            if (isAdded()) {
                                // 登录成功后不再响应输入完成，并收起键盘
                                inputEnabled = false;
                                KeyboardHelper.hideInputMethod(getActivity(), codeInput);
                                if (getActivity() instanceof FinishOrJumpListener) {
                                    ((FinishOrJumpListener)getActivity()).onFinishOrJump();
                                }
                            }

                            CoreController.getInfo(getActivity(), oppBundle);
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Network failures are not retried.
                        Log.d(TAG, "fetchToken onFail: " + throwable);
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                    }
                });
    }

    /**
     * Observer on the SMS provider registered in onAttach; its callback fills the input with a
     * received code.
     */
    private LoginCodeGetter codeGetter;

    /**
     * Send observer and listener passed to sendSms; the listener unregisters both after the first
     * change it sees.
     */
    private LoginSmsMgr.SmsObserver smsObserver;
    private LoginSmsMgr.SmsListener smsListener;

    /**
     * Set by the handler when a send result arrives, and consumed only in onResume.
     */
    private boolean sendPending = false;
    /**
     * Set 500 ms after a server code is stored, and likewise consumed only in onResume.
     */
    private boolean takeCodePending = false;

    /**
     * Messages queued here act on the fragment only while its weak reference still resolves.
     */
    public SmsHandler mSmsHandler = new SmsHandler(this);

    /**
     * Static, with a weak reference, so delayed messages, up to 3 s for retries, do not keep a
     * destroyed fragment in memory.
     */
    private static class SmsHandler extends Handler {

        WeakReference<CodeFragment4FP> fragmentRef;

        SmsHandler(CodeFragment4FP f) {
            fragmentRef = new WeakReference<>(f);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CodeFragment4FP f = fragmentRef.get();
            if (f == null) return;
            // 9000 and 9001 both mark a completed send; -9000 and AUTO_LOGIN_TIP only log.
            switch (msg.what) {
                case 9000: {
                    Log.d(TAG, "[SmsHandler] sending | send success");
                    f.sendPending = true;
                }
                break;
                case -9000: {
                    Log.d(TAG, "[SmsHandler] send failed");
                }
                break;
                case BundleConstants.AUTO_LOGIN_TIP: {
                    Log.d(TAG, "[SmsHandler] auto login tip");
                }
                break;
                case BundleConstants.TAKE_CODE: {
                    Log.d(TAG, "[SmsHandler] take code");
                    f.takeCodePending =  true;
                }
                break;
                // Retry tick queued by fetchTokenForCode; it resubmits the stored server code
                // directly and so skips the lastAutoCode check.
                case BundleConstants.FETCH_TOKEN_R: {
                    Log.d(TAG, "[SmsHandler] fetch_token_r");
                    f.fetchTokenForCode(f.serverCode);
                }
                break;
                case 9001: {
                    Log.d(TAG, "[SmsHandler] sending | send success");
                    f.sendPending = true;
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the one-shot listener handed to sendSms; it reads the type column of the changed
     * message and closes the cursor before acting.
     */
    private void createSmsListener() {
        smsListener = new LoginSmsMgr.SmsListener() {
            @Override
            public void onSmsChanged(Cursor cursor) {
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.close();
                Log.d(TAG, "onSmsChanged type: $ty");
                // Type 1 shows a send-success toast and posts 9000, type 2 posts -9000, and any
                // other type posts 9001 unless one is already queued.
                switch (type) {
                    case 1:
                        if (isAdded()) {
                            Toast.makeText(mContext, getString(R.string.one_login_str_send_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                        mSmsHandler.sendEmptyMessage(9000);
                        break;
                    case 2:
                        mSmsHandler.sendEmptyMessage(-9000);
                        break;
                    default:
                        if (!mSmsHandler.hasMessages(9001)) {
                            mSmsHandler.sendEmptyMessage(9001);
                        }
                        break;
                }

                // Both registrations are dropped after the first change, so later SMS changes do
                // not reach this listener.
                if (isAdded()) {
                    LoginSmsMgrHelper.unregisterSmsObserver(mContext, smsObserver);
                }
                LoginSmsMgrHelper.unregisterSmsListeners(smsListener);
            }
        };
    }

    /**
     * Shows a cancelable info dialog with the server's tip; confirming requests a voice code, and
     * both cancelling and confirming remove any loading dialog held by DialogHelper.
     */
    private void showVoiceCodeDialog(String tip) {
        if (!isAdded()) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(tip);
        builder.setCancelable(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            @Override
            public void onCancel(AlertDialogFragment dialog) {
                DialogHelper.removeLoadingDialog();
            }
        });
        builder.setPositiveButton(getString(R.string.one_login_str_confirm_btn),
                new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        DialogHelper.removeLoadingDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        requestVoiceCode();
                    }
                }
        );

        AlertDialogFragment dialog = builder.create();
        dialog.show(getFragmentManager(), null);
    }

    private void requestVoiceCode() {
        // Only a numeric phone number is sent; otherwise a phone-type error toast is shown.
        if (PhoneUtils.isNum(PhoneUtils.getNormalPhone())) {
            GetCodeParam p = new GetCodeParam(mContext);
            p.cell = PhoneUtils.getNormalPhone();
            p.smstype = 1;
            LoginStore.getInstance().fetchSMSCode(p, true, new ResponseListener<ResponseInfo>() {
                @Override
                public void onSuccess(ResponseInfo ri) {
                    Log.d(TAG, "fetchSMSCode onSuccess: " + ri);

                    // An empty message shows the default call tip, a message equal to "ok" in any
                    // letter case is shown as it is, and any other message shows nothing.
                    if (TextUtils.isEmpty(ri.getError())) {
                        ToastHelper.showLongCompleteMessage(mContext, R.string.one_login_str_didi_call_tip);
                    }

                    if ("ok".equalsIgnoreCase(ri.getError())) {
                        ToastHelper.showShortCompleted(mContext, ri.getError());
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    // Failures are only logged.
                    Log.d(TAG, "fetchSMSCode onFail: " + throwable);
                }
            });
        } else {
            ToastHelper.showShortError(mContext, R.string.one_login_str_phone_type_error);
        }
    }

    /**
     * Counts down the resend interval in 1-second ticks, disabling the resend link and showing the
     * seconds left, then enables it again on finish; each callback skips its work when the view is
     * unbound or the fragment is not added.
     */
    static class ResendTimer extends CountDownTimer {
        WeakReference<CodeFragment4FP> fragmentRef;
        Context context;

        public ResendTimer(long total, long interval, CodeFragment4FP f) {
            super(total, interval);
            this.fragmentRef = new WeakReference<CodeFragment4FP>(f);
            // The context is captured once at construction and used for the country code check.
            context = f.getContext();
        }

        @Override
        public void onTick(long l) {
            CodeFragment4FP f = fragmentRef.get();
            if (f == null || f.retryText == null) {
                return;
            }

            if (!f.isAdded()) {
                return;
            }
            f.retryText.setEnabled(false);

            // count is whole seconds left, truncated: l = 39500 gives 39.
            int count = (int)(l/1000);
            // The "not received" link appears once count is at most resendIntervalMs/1000 - 20,
            // which is 40 for 60000 ms, about 20 seconds in; nothing in the timer hides it again.
            if (count <= (f.resendIntervalMs/1000 - 20) && "+86".equals(PhoneUtils.getECountryCode(context))) {
                // 仅大陆需要显示收不到短信引导
                f.notReceivedText.setVisibility(View.VISIBLE);
            }
            // one_login_str_resend_str2 must hold a format slot for the int count.
            f.retryText.setText(String.format(
                    f.getResources().getString(R.string.one_login_str_resend_str2), count));
            f.retryText.setTextColor(
                    f.getResources().getColor(R.color.one_login_color_translate_gray));
        }

        @Override
        public void onFinish() {
            CodeFragment4FP f = fragmentRef.get();
            if (f == null || f.retryText == null) {
                return;
            }

            if (!f.isAdded()) {
                return;
            }
            // Enables resend again and switches to the retry label in the darker gray.
            f.retryText.setEnabled(true);
            f.retryText.setText(f.getString(R.string.one_login_str_click_retry));
            f.retryText.setTextColor(
                    f.getResources().getColor(R.color.one_login_color_translate_gray_deep));
        }
    }

    /**
     * Dialog helper listener whose submit also requests a voice code; cancel only calls the base
     * behavior.
     */
    class DialogListener extends DialogHelper.DialogHelperListener {
        @Override
        public void cancel() {
            super.cancel();
        }

        @Override
        public void submit() {
            super.submit();
            requestVoiceCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Only here are the pending flags consumed: either a send result or the TAKE_CODE tick
        // starts autoLoginWithCode, and both flags are cleared so one resume makes one attempt.
        if (sendPending) {
            Log.d(TAG, "onResume sendsms");
            sendPending =  false;
            takeCodePending = false;
            autoLoginWithCode();
        } else if (takeCodePending) {
            sendPending =  false;
            takeCodePending = false;
            Log.d(TAG, "onResume takeCode");
            autoLoginWithCode();
        }

        // Once onCreateView has cleared firstAttach, each resume refocuses the input and opens the
        // keyboard after 300 ms.
        if (isAdded() && !firstAttach) {
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    codeInput.setFocus(1);
                    KeyboardHelper.showInputMethod(mContext, codeInput);
                }
            }, 300L);
        }
    }

    /**
     * Opens the terms page through the registered WebViewListener; without a listener or an
     * activity the tap does nothing.
     */
    class LawClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WebViewListener listener = WebViewListenerHolder.getListener();
            if (listener != null && getActivity() != null) {
                WebViewModelProxy proxy = new WebViewModelProxy();
                proxy.setActivity(getActivity());
                proxy.setTitle(getContext().getResources().getString(
                        R.string.one_login_str_law_web_title));
                proxy.setUrl(LoginAPI.TAXI_SERVICE_TERM_WEB_URL);
                listener.callWebView(proxy);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing resumed stops the code observer from writing into the input while the fragment
        // is paused.
        resumed = false;
    }
}
