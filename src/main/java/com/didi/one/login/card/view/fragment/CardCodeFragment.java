/*
 * Runs the verification-code step of phone login. The user either types the code into
 * codeInputView, whose completion callback goes through startLogin to loginWithCode, or taps the
 * not-received link, which fetches a server code, has LoginSmsMgrHelper send it by SMS and later
 * logs in with it through tryAutoLogin and autoLoginWithCode. Both paths post a GetTokenParamV2 to
 * LoginStore.fetchTokenV2 and, on errno 0, save the phone and call transform or onFinishOrJump.
 * SmsHandler and the SMS listener only set the flags isSendSms and isTakeCode, and onResume reads
 * them, so automatic login starts when the fragment next resumes. ResendCountDownTimer keeps the
 * resend link disabled for 60 seconds.
 */
package com.didi.one.login.card.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.didi.hotpatch.Hack;
import com.didi.one.login.BundleConstants;
import com.didi.one.login.CoreController;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.card.view.component.CardCodeInputView;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginCodeGetter;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.test.RunTest;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginSmsMgr;
import com.didi.one.login.utils.LoginSmsMgrHelper;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PhoneUtils;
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
import java.util.HashMap;
import java.util.Map;

public class CardCodeFragment extends LoginBaseFragment {

    public   static final  String TAG               = "CardCodeFragment";
    /**
     * Compared with LoginStore.getUserType() to pick tracking events and the law link's
     * visibility, and with LoginStore.getPop() to choose between transform(1, 4, null) and
     * onFinishOrJump after a successful login.
     */
    private  static final  String ENABLED_VALUE     = "1";

    private  TextView                   phoneNumberView;
    private  TextView                   lawView;
    private  TextView                   retryView;
    private  TextView                   notReceivedView;
    private  CardCodeInputView          codeInputView;
    private  LoginSmsMgr.SmsListener    smsListener;
    private  LoginSmsMgr.SmsObserver    smsObserver;
    private  DialogListener             dialogListener = new DialogListener();
    /**
     * Created lazily in initView or resendSmsCode and reused after that, so a single timer
     * instance drives retryView.
     */
    private  ResendCountDownTimer       countDownTimer = null;
    /**
     * True between onResume and onPause. The code getter writes a code into the input only while
     * this is set.
     */
    private  boolean isResumed                         = false;
    /**
     * Set by SmsHandler on message 9000 or 9001 after the SMS listener fires. onResume clears it
     * together with isTakeCode and then calls tryAutoLogin.
     */
    public   boolean isSendSms                         = false;
    /**
     * Set by SmsHandler 500 ms after a server code arrives. Unlike isSendSms, onResume does not
     * clear it, so each later resume calls tryAutoLogin again, where the mOldSmsCode check stops a
     * repeat login with the same code.
     */
    public   boolean isTakeCode                        = false;
    /**
     * mSmsCode holds the code from fetchServerCode and is the code autoLoginWithCode retries with.
     * mOldSmsCode remembers the last code tryAutoLogin used, so each server code starts at most
     * one automatic login.
     */
    public   String  mSmsCode,mOldSmsCode;
    /**
     * Counts FETCH_TOKEN_R retries after wrong-code replies in autoLoginWithCode. Capped at 10 and
     * reset to 0 by each not-received tap.
     */
    public   int     tryTimes                          = 0;
    /**
     * Holds the fragment only weakly, so messages still queued after the fragment is gone are
     * dropped in handleMessage instead of touching it.
     */
    public   SmsHandler mSmsHandler                    = new SmsHandler(this);
    private  boolean isLoggingIn = false;      // 正在登录中，防止按钮回调多次

    /**
     * 60000 ms. ResendCountDownTimer ticks every 1000 ms over this span, and onTick derives the
     * threshold for showing the not-received link from it.
     */
    private long   countDownMillis                     = 60 * 1000;
    /**
     * Watches the SMS content provider from onAttach to onDestroy and hands any code it reads to
     * codeInputView.
     */
    private LoginCodeGetter codeGetter;

    public CardCodeFragment() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable throwable) {}
        }
    }

    /**
     * Keeps the application context, not the activity, in mContext for every later call. The code
     * getter is registered on the SMS URI with notifyForDescendants true, so changes to any SMS
     * row reach it. onDestroy unregisters it through the same context.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();

        codeGetter = new LoginCodeGetter(new Handler(), mContext, new LoginCodeGetter.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable throwable) {}
                }
            }

            // Runs through the Handler created on the thread that ran onAttach. While the fragment
            // is paused the code is only logged and then dropped, so it is not filled in on a
            // later resume.
            @Override public void onReceive(String code) {
                Log.d("code", code);
                if (isResumed) {
                    codeInputView.setCode(code);
                }
            }
        });
        mContext.getContentResolver().
                registerContentObserver(Uri.parse("content://sms/"), true, codeGetter);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initData runs before initView, so a voice-dial dialog requested in the arguments is
        // shown before the views are looked up. initListener must follow initView because it uses
        // the views found there.
        View rootView = inflater.inflate(
                R.layout.one_login_layout_f_card_code, container, false);
        initData();
        initView(rootView);
        initListener();

        // User type "1" records the account impression event. Any other value, null included,
        // records the relief event.
        if (ENABLED_VALUE.equals(LoginStore.getUserType())) {
            OmegaSDK.trackEvent("tone_p_x_account_code_sw");
        } else {
            OmegaSDK.trackEvent("tone_p_x_account_reliefcode_sw");
        }

        return rootView;
    }

    @Override
    protected void initData() {
        // When the arguments carry key_show_voice_dial as true, the voice-dial dialog opens with
        // key_voice_dial_content as its message. Missing arguments or a false flag show nothing.
        Bundle args = this.getArguments();
        if (args != null && args.getBoolean("key_show_voice_dial", false)) {
            showVoiceDialDialog(args.getString("key_voice_dial_content"));
        }
    }

    @Override
    protected void initView(View root) {
        setTitleBarLeftVisibility(View.VISIBLE);
        setTitleBarTxt(getString(R.string.one_login_str_input_code));

        phoneNumberView = (TextView) root.findViewById(R.id.login_phone_number);
        lawView = (TextView) root.findViewById(R.id.login_law);
        retryView = (TextView) root.findViewById(R.id.login_retry);
        notReceivedView = (TextView) root.findViewById(R.id.login_code_not_received);

        codeInputView = (CardCodeInputView) root.findViewById(R.id.code_input);

        // The observer is handed to LoginSmsMgrHelper.sendSms together with smsListener when a
        // server code arrives. The listener or onDestroy later unregisters it.
        smsObserver = new LoginSmsMgr.SmsObserver(mContext, new Handler());
        hideError();
        initSmsListener();

        // The timer starts as soon as the view is built, so the resend link is disabled for the
        // first 60 seconds. A timer kept from an earlier view is restarted rather than replaced.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDownTimer(
                    countDownMillis, 1000, this);
        }
        countDownTimer.start();

        codeInputView.setFocus(1);
        // The number from PhoneUtils.getNormalPhone is passed through toSpecialPhone before it
        // fills the sent-to message.
        phoneNumberView.setText(getString(R.string.one_login_str_send_finish, PhoneUtils.
                toSpecialPhone(PhoneUtils.getNormalPhone(),getContext())));
        String content_front = this.getResources().getString(R.string.one_login_str_login_law_prompt_front);
        String content_back = this.getResources().getString(R.string.one_login_str_login_law_prompt_back);

        // Only the back half of the prompt is wrapped in the font tag, so Html.fromHtml colors
        // just that part. INVISIBLE, rather than GONE, keeps the view's space in the layout for
        // other user types.
        lawView.setText(Html.fromHtml(content_front + "<font color=\"#Fa915a\">" + content_back + "</font>"));
        if (ENABLED_VALUE.equals(LoginStore.getUserType())) {
            lawView.setVisibility(View.VISIBLE);
        } else {
            lawView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListener() {
        retryView.setOnClickListener(new FetchCodeClickListener());
        notReceivedView.setOnClickListener(new NotReceivedClickListener());
        // Completing the code input starts a login. startLogin ignores further completions while a
        // request is in flight.
        codeInputView.setInputCompleteListener(new CardCodeInputView.InputCompleteListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable throwable) {}
                }
            }

            @Override public void onInputComplete(String code) {
                startLogin(code);
            }
        });
        lawView.setOnClickListener(new LawClickListener());
    }

    private void initSmsListener() {
        // Builds a one-shot listener. After reading the changed row's type, it unregisters itself
        // and the observer, so it reacts to a single change per sendSms.
        smsListener = new LoginSmsMgr.SmsListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable throwable) {}
                }
            }

            @Override
            public void onSmsChanged(Cursor cursor) {
                // Reads the type column from the row the cursor is on, then closes the cursor at
                // once, so nothing later in the method may use the cursor.
                int ty = cursor.getInt(cursor.getColumnIndex("type"));
                cursor.close();
                Log.d(TAG, "onSmsChanged type: $ty");
                // Type 1 shows a send-success toast and posts 9000. Type 2 posts -9000. Any other
                // value posts 9001 unless one is already queued. SmsHandler sets isSendSms for
                // 9000 and 9001 and only logs -9000.
                switch (ty) {
                    case 1:
                        // isAdded guards getString, which needs an attached fragment.
                        if(isAdded()) {
                            Toast.makeText(mContext, getString(R.string.one_login_str_send_success),
                                    Toast.LENGTH_SHORT).show();
                        }
                        mSmsHandler.sendEmptyMessage(9000);
                        break;
                    case 2:
                        mSmsHandler.sendEmptyMessage(-9000);
                        break;
                    default:
                        if (!mSmsHandler.hasMessages(9001))
                            mSmsHandler.sendEmptyMessage(9001);
                        break;
                }
                // The listener is always removed. The observer is removed only while the fragment
                // is attached.
                if(isAdded()) {
                    LoginSmsMgrHelper.unregisterSmsObserver(mContext, smsObserver);
                }
                LoginSmsMgrHelper.unregisterSmsListeners(smsListener);
            }
        };
    }

    @Override public void onResume() {
        super.onResume();

        //软键盘弹出
        codeInputView.postDelayed(new Runnable() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable throwable) {}
                }
            }

            @Override public void run() {
                codeInputView.setFocus(1);
                KeyboardHelper.showInputMethod(mContext,codeInputView);
            }
        }, 200);

        // isSendSms takes precedence over isTakeCode and clears both flags. isTakeCode alone stays
        // set. In either case tryAutoLogin ignores a code it has already used.
        isResumed = true;
        if (isSendSms) {
            Log.d(TAG, "onResume sendsms");
            isSendSms = false;
            isTakeCode = false;
            tryAutoLogin();
        } else if (isTakeCode) {
            Log.d(TAG, "onResume takeCode");
            tryAutoLogin();
        }
    }

    @Override public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override public void onDestroy() {
        super.onDestroy();

        // Clears isSendSms and unregisters the listener, the observer and the code getter, all of
        // which were registered against the application context, which outlives the fragment.
        isSendSms = false;
        LoginSmsMgrHelper.unregisterSmsListeners(smsListener);
        LoginSmsMgrHelper.unregisterSmsObserver(mContext, smsObserver);
        if (codeGetter != null) {
            mContext.getContentResolver().unregisterContentObserver(codeGetter);
        }
    }

    private void showVoiceDialDialog(String message) {
        // Returns without showing anything when the fragment is detached or has no activity,
        // because the dialog is shown through getFragmentManager. Confirming dismisses the dialog
        // and calls requestVoiceCode. Cancelling only removes the loading dialog.
        if(!isAdded() || getActivity() == null) {
            return;
        }
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(mContext);
        builder.setIcon(AlertController.IconType.INFO);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setOnCancelListener(new AlertDialogFragment.OnCancelListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable throwable) {}
                }
            }

            @Override
            public void onCancel(AlertDialogFragment dialog) {
                DialogHelper.removeLoadingDialog();
            }
        });
        builder.setPositiveButton(getString(R.string.one_login_str_confirm_btn),
                new AlertDialogFragment.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable throwable) {}
                        }
                    }

                    @Override
                    public void onClick(AlertDialogFragment dialog, View which) {
                        DialogHelper.removeLoadingDialog();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        requestVoiceCode();
                    }
                });
        AlertDialogFragment f = builder.create();
        f.show(getFragmentManager(), null);
    }

    private void requestVoiceCode() {
        String number = PhoneUtils.getNormalPhone();
        // Requests with smstype 1, whereas resendSmsCode uses 0. A number that fails isNum gets an
        // error toast and no request is sent.
        if (PhoneUtils.isNum(number)) {
            GetCodeParam getCodeParam = new GetCodeParam(mContext);
            getCodeParam.cell = number;
            getCodeParam.smstype = 1;
            LoginStore.getInstance().fetchSMSCode(getCodeParam, true, new ResponseListener<ResponseInfo>() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable throwable) {}
                    }
                }

                @Override
                public void onSuccess(ResponseInfo responseInfo) {
                    Log.d(TAG, "fetchSMSCode onSuccess: " + responseInfo);
                    DialogHelper.removeLoadingDialog();
                    // An empty error text shows the call tip. An error text equal to ok, ignoring
                    // case, is shown as it is. The two checks cannot both pass, and any other text
                    // shows nothing.
                    if (TextUtils.isEmpty(responseInfo.getError())) {
                        ToastHelper.showLongCompleteMessage(mContext, R.string.one_login_str_didi_call_tip);
                    }
                    if (responseInfo.getError() != null && "ok".equals(responseInfo.getError().toLowerCase())) {
                        ToastHelper.showShortCompleted(mContext, responseInfo.getError());
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    Log.d(TAG, "fetchSMSCode onFail: " + throwable);
                    DialogHelper.removeLoadingDialog();
                }
            });
        } else {
            ToastHelper.showShortError(mContext, R.string.one_login_str_phone_type_error);
        }
    }

    public void startLogin(String code) {
        // isLoggingIn is set before the request and cleared by loginWithCode's callbacks or by its
        // missing-activity exit, so completion callbacks that repeat during a request are ignored.
        if (!isLoggingIn) {
            isLoggingIn = true;
            LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);
            loginWithCode(code);
        }
    }

    private void resendSmsCode() {
        // Restarts the countdown before sending. With an existing timer, onTick(countDownMillis)
        // is called by hand so the link shows 60 seconds and is disabled at once. start() then
        // counts from the full span again.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountDownTimer(
                    countDownMillis, 1000, this);
        } else {
            countDownTimer.onTick(countDownMillis);
        }
        countDownTimer.start();

        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);

        GetCodeParam getCodeParam = new GetCodeParam(mContext);
        getCodeParam.cell = PhoneUtils.getNormalPhone();
        getCodeParam.smstype = 0;
        LoginStore.getInstance().
                fetchSMSCode(getCodeParam, true, new ResponseListener<ResponseInfo>() {
                     {
                         if (Boolean.FALSE) {
                             try {
                                 System.out.println(Hack.class);
                             } catch (Throwable throwable) {}
                         }
                     }

                     @Override
                     public void onSuccess(ResponseInfo responseInfo) {
                         ResponseInfo resInfo = responseInfo;
                         Bundle bundle = new Bundle();
                         // A null errno becomes -101 so the switch still runs. errno 0 does
                         // nothing. Voice verification opens the voice dialog, with a default
                         // message when the server sent none. A captcha errno stores
                         // key_pre_mainstat 1 and calls transform(1, 5, bundle). Anything else
                         // toasts the server text, or a generic tip when that text is empty.
                         int status = resInfo.getErrno() == null ? -101 : Integer.valueOf(resInfo.getErrno());
                         switch (status) {
                             case 0:
                                 break;
                             case ErrorNum.ERRNO_VOICE_VERIFICATION:
                                 if (TextUtils.isEmpty(resInfo.getError())) {
                                     resInfo.setError(mContext.getString(R.string.one_login_str_didi_voice_check));
                                 }
                                 showVoiceDialDialog(resInfo.getError());
                                 break;
                             case ErrorNum.ERRNO_CAPTCHA_CODE:
                                 bundle.putInt("key_pre_mainstat", 1);
                                 transform(1, 5, bundle);
                                 break;
                             default:
                                 if (!TextUtils.isEmpty(resInfo.getError())) {
                                     ToastHelper.showShortInfo(mContext, resInfo.getError());
                                 } else {
                                     ToastHelper.showShortInfo(mContext, R.string.one_login_str_setvice_wander_tip);
                                 }
                                 break;
                         }
                     }

                     @Override
                     public void onFail(Throwable throwable) {
                         // Failure only shows a toast. The countdown started above keeps running,
                         // so the link stays disabled until it finishes.
                         Log.d("CardCodeFragment", "fetchSMSCode onFail: " + throwable);
                         ToastHelper.showShortInfo(mContext, R.string.one_login_str_send_faild);
                     }
                 });
    }

    // 请求服务端验证码, 成功后发送短信
    private void requestServerCode (String phone) {
        // On success with a non-empty code, the code is kept in mSmsCode and sendSms sends the
        // server's content to its target number with the observer and listener attached. TAKE_CODE
        // is then posted 500 ms later. A null response or an empty code does nothing further.
        LoginStore.getInstance().fetchServerCode(mContext, phone,
                new ResponseListener<ResponseInfo>() {
                     {
                         if (Boolean.FALSE) {
                             try {
                                 System.out.println(Hack.class);
                             } catch (Throwable throwable) {}
                         }
                     }

                     @Override
                     public void onSuccess(ResponseInfo responseInfo) {
                         ResponseInfo resInfo = responseInfo;
                         Log.d("CardCodeFragment", "getServerCode onSuccess: " + resInfo);
                         if (resInfo != null && !TextUtils.isEmpty(resInfo.getCode())) {
                             mSmsCode = resInfo.getCode();
                             LoginSmsMgrHelper.sendSms(mContext, resInfo.getTarget_number(), resInfo.getContent(), smsObserver, smsListener);
                             mSmsHandler.sendEmptyMessageDelayed(BundleConstants.TAKE_CODE, 500);
                         }
                     }

                     @Override
                     public void onFail(Throwable throwable) {
                         // Failure removes the loading dialog shown by the not-received tap and
                         // shows a send-failed error.
                         Log.d(TAG, "getServerCode onFail: " + throwable);
                         DialogHelper.removeLoadingDialog();
                         ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                     }
                });
    }

    private static class SmsHandler extends Handler {

        /**
         * Turns message codes from the SMS listener, requestServerCode and autoLoginWithCode into
         * flag changes or a retry, on the looper of the thread that constructed the fragment.
         */
        WeakReference<CardCodeFragment> fragmentRef;

        SmsHandler(CardCodeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CardCodeFragment fragment = fragmentRef.get();
            // Once the fragment has been collected, handling stops here, so delayed TAKE_CODE or
            // FETCH_TOKEN_R messages are dropped.
            if (fragment == null) return;
            switch (msg.what) {
                case -9000:
                    Log.d(TAG, "[SmsHandler] send failed");
                    break;
                case BundleConstants.AUTO_LOGIN_TIP:
                    Log.d(TAG, "[SmsHandler] auto login tip");
                    break;
                case BundleConstants.TAKE_CODE:
                    Log.d(TAG, "[SmsHandler] take code");
                    fragment.isTakeCode = true;
                    break;
                case BundleConstants.FETCH_TOKEN_R:
                    Log.d(TAG, "[SmsHandler] fetch_token_r");
                    // Retries with the current mSmsCode. If a newer server code arrived during the
                    // 3-second delay, the retry uses the newer code.
                    fragment.autoLoginWithCode(fragment.mSmsCode);
                    break;
                case 9000:
                    Log.d(TAG, "[SmsHandler] sending | send success");
                    fragment.isSendSms = true;
                    break;
                case 9001:
                    Log.d(TAG, "[SmsHandler] sending | send success");
                    fragment.isSendSms = true;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据短信里的servercode进行自动登录
     *
     * @param serverCode 服务端发的servercode
     */
    private void autoLoginWithCode(String serverCode) {
        // An empty serverCode sends nothing.
        if (!TextUtils.isEmpty(serverCode)) {
            final String number = PhoneUtils.getNormalPhone();
            Log.d(TAG, "[getTokenForServerCode]: " + serverCode);
            GetTokenParamV2 param = GetTokenParamV2.buildGetTokenParamV2(mContext, number, serverCode);
            LoginStore.getInstance().
                    fetchTokenV2(param, new ResponseListener<ResponseInfo>() {
                         {
                             if (Boolean.FALSE) {
                                 try {
                                     System.out.println(Hack.class);
                                 } catch (Throwable throwable) {}
                             }
                         }

                         @Override
                         public void onSuccess(ResponseInfo responseInfo) {
                             ResponseInfo resInfo = responseInfo;
                             Log.d("CardCodeFragment", "fetchTokenV2 onSuccess: " + resInfo);
                             // Negative errno with a wrong code is retried every 3 seconds through
                             // FETCH_TOKEN_R while tryTimes is below 10. One server code therefore
                             // gets at most 11 requests: the first plus 10 retries. The 11th wrong
                             // reply shows auth-failed. Other negative errnos only remove the
                             // loading dialog. Any positive errno also only removes the loading
                             // dialog.
                             int errno = Integer.parseInt(resInfo.getErrno());
                                 if (errno < 0) {
                                     if (errno == ErrorNum.ERRNO_CODE_WRONG) {
                                         if (tryTimes < 10) {
                                             tryTimes = tryTimes + 1;
                                             mSmsHandler.sendEmptyMessageDelayed(
                                                     BundleConstants.FETCH_TOKEN_R, 3 * 1000);
                                         } else if (isAdded()) {
                                             LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                             ToastHelper.showShortInfo(mContext, getString(R.string.one_login_str_auth_failed));
                                             DialogHelper.removeLoadingDialog();
                                         }
                                     } else {
                                         DialogHelper.removeLoadingDialog();
                                     }

                                     // The progress dialog is dismissed on every negative reply,
                                     // retries included. The loading dialog from tryAutoLogin
                                     // stays up until a final outcome.
                                     if (getActivity() != null) {
                                         LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                     }
                                 } else if (errno == 0) {
                                     // The phone is stored before the activity check. A login that
                                     // finishes after the fragment has lost its activity still
                                     // saves the number but skips the toast and the navigation.
                                     LoginStore.
                                             setPhone(number);
                                     PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                                     // The bundle is read before transform or onFinishOrJump runs,
                                     // and is then passed to CoreController.getInfo.
                                     Bundle bundle = CoreController.getBundle();
                                     if (getActivity() != null) {
                                         hideError();
                                         ToastHelper.showShortCompleted(mContext, R.string.one_login_str_login_success);
                                         LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                         if (TextUtils.equals(ENABLED_VALUE, LoginStore.getPop())) {
                                             transform(1, 4, null);
                                         } else {
                                             onFinishOrJump();
                                         }
                                         CoreController.getInfo(mContext, bundle);
                                     }
                                     DialogHelper.removeLoadingDialog();
                                 } else {
                                     DialogHelper.removeLoadingDialog();
                                 }
                         }

                         @Override
                         public void onFail(Throwable throwable) {
                             Log.d("CardCodeFragment", "fetchToken onFail: " + throwable);
                             DialogHelper.removeLoadingDialog();
                             ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                             LoginProgressDialog.dismissProgressDialogFragmentSafely();
                         }
                     });
        }
    }

    /**
     * 根据用户输入的code进行登录
     *
     * @param code 用户输入的code
     */
    private void loginWithCode(String code) {
        // An empty code sends nothing.
        if (!TextUtils.isEmpty(code)) {
            // 设置loading文案,弹出等待的progress
            final String number = PhoneUtils.getNormalPhone();
            final Activity activity = getActivity();
            // Without an activity, the guard set by startLogin is released so a later attempt can
            // run.
            if (activity == null) {
                isLoggingIn = false;
                return;
            }
            // The progress dialog is shown on the activity and dismissed in each reply path below.
            LoginProgressDialog.showDialog(
                    getActivity(), getString(R.string.one_login_str_logining), false);
            GetTokenParamV2 param =
                    GetTokenParamV2.buildGetTokenParamV2(activity, number, code);
            LoginStore.getInstance().
                    fetchTokenV2(param, new ResponseListener<ResponseInfo>() {
                         {
                             if (Boolean.FALSE) {
                                 try {
                                     System.out.println(Hack.class);
                                 } catch (Throwable throwable) {}
                             }
                         }

                         @Override
                         public void onSuccess(ResponseInfo responseInfo) {
                             ResponseInfo resInfo = responseInfo;
                             Log.d("CardCodeFragment", "fetchTokenV2 onSuccess: " + resInfo);
                             // The input is cleared and the guard released on every reply, so the
                             // user can type a new code at once.
                             codeInputView.clearCode();
                             isLoggingIn = false;
                             final int errno = Integer.parseInt(resInfo.getErrno());
                             // For a nonzero errno, a wrong code is shown inline through
                             // showError, while timeout and other errors become toasts with the
                             // server text. Each failure is tracked with status 0 and with an
                             // error event that carries the errno.
                             if (errno != 0) {
                                 Map<String, Object> params = new HashMap<>();
                                 params.put("status", 0);
                                 OmegaSDK.trackEvent("tone_p_x_code_autologin_ck", params);
                                 DialogHelper.removeLoadingDialog();
                                 if (errno == ErrorNum.ERRNO_CODE_TIMEOUT) {
                                     ToastHelper.showLongError(mContext, resInfo.getError());
                                 } else if (errno == ErrorNum.ERRNO_CODE_WRONG) {
                                     showError(resInfo.getError());
                                 } else if (errno == ErrorNum.ERRNO_CODE_TIME_OVER) {
                                     ToastHelper.showShortError(mContext, resInfo.getError());
                                 } else {
                                     ToastHelper.showShortError(mContext, resInfo.getError());
                                 }
                                 LoginProgressDialog.dismissProgressDialogFragmentSafely();

                                 Map<String, Object> vclParam = new HashMap<>();
                                 vclParam.put("isFullScreenLogin", 0);
                                 vclParam.put("errMsg", resInfo.getErrno());
                                 OmegaUtil.sendEvent("tong_p_x_vclogin_error", vclParam);
                             } else {
                                 Map<String, Object> params = new HashMap<>();
                                 params.put("status", 1);
                                 OmegaSDK.trackEvent("tone_p_x_code_autologin_ck", params);
                                 LoginStore.
                                         setPhone(number);
                                 PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                                 Bundle bundle = CoreController.getBundle();
                                 hideError();
                                 ToastHelper.showShortCompleted(activity, R.string.one_login_str_login_success);
                                 LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                 // A pop value of "1" calls transform(1, 4, null). Otherwise
                                 // onFinishOrJump runs, and only that branch tracks
                                 // login_success_sw for user type "1".
                                 if (TextUtils.equals(ENABLED_VALUE, LoginStore.getPop())) {
                                     transform(1, 4, null);
                                 } else {
                                     onFinishOrJump();
                                     if (ENABLED_VALUE.equals(LoginStore.getUserType())) {
                                         OmegaSDK.trackEvent("login_success_sw");
                                     }
                                 }
                                 CoreController.getInfo(activity, bundle);
                             }

                             // RunTest.countDown runs after both outcomes here and after a network
                             // failure as well.
                             RunTest.countDown();
                         }

                         @Override
                         public void onFail(Throwable throwable) {
                             Log.d("CardCodeFragment", "fetchToken onFail: " + throwable);
                             isLoggingIn = false;
                             codeInputView.clearCode();
                             DialogHelper.removeLoadingDialog();
                             ToastHelper.showShortError(mContext, R.string.one_login_str_net_work_fail);
                             LoginProgressDialog.dismissProgressDialogFragmentSafely();

                             RunTest.countDown();

                             Map<String, Object> vclParam = new HashMap<>();
                             vclParam.put("isFullScreenLogin", 0);
                             vclParam.put("errMsg", "network error");
                             OmegaUtil.sendEvent("tong_p_x_vclogin_error", vclParam);
                         }
                     });
        }
    }

    // 用服务端下发的验证码自动登录，同一个验证码只用一次
    private void tryAutoLogin() {
        String phone = PhoneUtils.getNormalPhone();
        // An empty or non-numeric phone stops with a toast before the code is looked at.
        if (TextUtils.isEmpty(phone) || !PhoneUtils.isNum(phone)) {
            ToastHelper.showLongInfo(mContext, R.string.one_login_str_phone_number_count_error);
            return;
        }

        String realCode = mSmsCode;
        // A missing code, or one equal to mOldSmsCode, returns silently. Otherwise the code is
        // recorded as used before the request, so a second resume cannot send it again even if
        // this request fails.
        if (TextUtils.isEmpty(realCode) || realCode.equals(mOldSmsCode)) {
            return;
        }
        Log.d(TAG, "oldCode: " + mOldSmsCode);
        Log.d(TAG, "LoginPresenter autoLogin");
        mOldSmsCode = realCode;

        // Any earlier loading dialog is replaced by a checking dialog. Without an activity, the
        // request still goes out, just with no dialog.
        DialogHelper.removeLoadingDialog();
        if (getActivity() != null) {
            DialogHelper.loadingDialog(getActivity(), getString(
                    R.string.one_login_str_checking_please_wait), false, null);
        }
        autoLoginWithCode(realCode);
    }

    // 重发验证码倒计时
    static class ResendCountDownTimer extends CountDownTimer {
        /**
         * Holds the fragment weakly so the running timer does not keep it alive. context is
         * captured once, at construction, for the country-code lookup.
         */
        WeakReference<CardCodeFragment> fragmentRef;
        Context context;

        public ResendCountDownTimer(long millisInFuture, long countDownInterval,
                                    CardCodeFragment fragment) {
            super(millisInFuture, countDownInterval);
            fragmentRef = new WeakReference<>(fragment);
            context = fragment.getContext();
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            CardCodeFragment fragment = fragmentRef.get();
            if (fragment!= null && fragment.retryView != null && fragment.isAdded()) {
                fragment.retryView.setEnabled(false);

                // sec is truncated, so 59999 ms gives 59. With the 60-second span, the
                // not-received link appears once sec is 40 or less, about 20 seconds in, and only
                // for country code +86. Nothing here hides it again.
                int sec = (int) (millisUntilFinished / 1000);
                if (sec <= (fragment.countDownMillis / 1000 - 20)
                        && "+86".equals(PhoneUtils.getECountryCode(context))) {
                    fragment.notReceivedView.setVisibility(View.VISIBLE);
                }
                // Formats the remaining seconds into one_login_str_resend_str1 and uses light gray
                // while the link is disabled.
                fragment.retryView.setText(String.format(
                        fragment.getResources().getString(R.string.one_login_str_resend_str1), sec));
                fragment.retryView.
                        setTextColor(fragment.getResources().getColor(R.color.one_login_color_light_s_gray));
            }
        }

        @Override
        public void onFinish() {
            CardCodeFragment fragment = fragmentRef.get();
            if (fragment!= null && fragment.retryView != null && fragment.isAdded()) {
                fragment.retryView.setEnabled(true);
                fragment.retryView.setText(fragment.getString(R.string.one_login_str_send_retry));
                fragment.retryView.setTextColor(fragment.getResources().getColor(R.color.one_login_color_dark_gray));
            }
        }
    }

    // 获取验证码
    class FetchCodeClickListener implements View.OnClickListener {

        FetchCodeClickListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void onClick(View view) {
            // Resends through resendSmsCode first, then tracks the tap by user type, plus a
            // generic resend event.
            Log.d(TAG, "FetchCodeListener onClick");
            resendSmsCode();
            if (ENABLED_VALUE.equals(LoginStore.getUserType())) {
                OmegaSDK.trackEvent("tone_p_x_code_resend_ck");
            } else {
                OmegaSDK.trackEvent("tone_p_x_reliefcode_resend_ck");
            }

            Map<String,Object> map = new HashMap<>();
            map.put("isFullScreenLogin", 0);
            OmegaUtil.sendEvent("tong_p_x_smscode_resent_ck", map);
        }
    }

    // 收不到验证码
    class NotReceivedClickListener implements View.OnClickListener {

        NotReceivedClickListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void onClick(View view) {
            if (ENABLED_VALUE.equals(LoginStore.getUserType())) {
                OmegaSDK.trackEvent("tone_p_x_code_notrcv_ck");
            } else {
                OmegaSDK.trackEvent("tone_p_x_reliefcode_notrcv_ck");
            }

            // tryTimes is reset before the attach check, so each tap gives the next server code a
            // fresh budget of 10 retries. The loading dialog shown here is removed by
            // requestServerCode's failure path or by the auto-login replies.
            tryTimes = 0;
            if (!isAdded()) return;
            Log.d(TAG, "ServerCodeListener onClick #1");
            String phone = PhoneUtils.getNormalPhone();
            if (getActivity() != null) {
                DialogHelper.loadingDialog(getActivity(), getString(
                        R.string.one_login_str_getting_code_please_wait), false, null);
            }
            requestServerCode(phone);

            Map<String, Object> vclParam = new HashMap<>();
            vclParam.put("isFullScreenLogin", 0);
            OmegaUtil.sendEvent("tong_p_x_smscode_notreceive_ck", vclParam);
        }
    }

    // 服务协议跳转
    class LawClickListener implements View.OnClickListener {

        LawClickListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void onClick(View view) {
            // Opens the service-terms page only when a WebViewListener is registered in
            // WebViewListenerHolder and the fragment has an activity. Otherwise the tap does
            // nothing.
            WebViewListener webViewListener = WebViewListenerHolder.getListener();
            if (webViewListener != null && getActivity() != null) {
                final WebViewModelProxy webViewModel = new WebViewModelProxy();
                webViewModel.setActivity(getActivity());
                webViewModel.setTitle(mContext.getResources().getString(R.string.one_login_str_law_web_title));
                webViewModel.setUrl(LoginAPI.TAXI_SERVICE_TERM_WEB_URL);
                webViewListener.callWebView(webViewModel);
            }
        }
    }

    /**
     * Mirrors the voice-dial dialog: cancel only removes the loading dialog, and submit removes it
     * and then requests a voice code.
     */
    class DialogListener extends DialogHelper.DialogHelperListener {
        DialogListener() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable throwable) {}
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            DialogHelper.removeLoadingDialog();
        }

        @Override
        public void submit() {
            super.submit();
            DialogHelper.removeLoadingDialog();
            requestVoiceCode();
        }
    }
}
