/*
 * Runs the full-page password step for the phone number returned by PhoneUtils.getNormalPhone(). A
 * submit click, or an auto-login driven by the fragment arguments and a stored temporary password,
 * first fetches a public key. The password is encrypted with that key, and submitPasswordLogin is
 * posted 10 ms later; its errno then chooses success, a captcha state, a state change or an inline
 * error. The forgot-password link requests an SMS code and switches state through transform.
 * showLoadingState and hideLoadingState bracket these requests, and initView must run before
 * initListener and onActivityCreated because both use the views it binds.
 */
package com.didi.one.login.fullpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.login.CoreController;
import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.ErrorNum;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.Crytor;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginAnimationListener;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PasswordUtils;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Relies on LoginBaseFragment for mContext, mErrorTv, transform, showError, hideError,
 * onFinishOrJump and the entrance animation helper.
 */
public class PasswordLoginFragment4FP extends LoginBaseFragment {

    public final static String TAG = "CardPasswordLoginFragment4FP";

    private EditText passwordEditText;
    private ScrollView scrollView;
    /**
     * True while the password is shown as plain text. Only ShowPasswordClickListener changes it,
     * and starting at false means the first tap reveals the text.
     */
    private boolean passwordShown;
    private ImageView showPasswordButton;
    private TextView submitButton;
    private TextView forgotPasswordView;
    private View loadingView;
    private View loadingDotsView;
    /**
     * Taken from the background of the dot_loading view. showLoadingState starts it and
     * hideLoadingState stops it.
     */
    private AnimationDrawable loadingAnimation;
    /**
     * Set in onAttach and cleared in onCreateView, so the entrance animation plays once per
     * attach; a view recreated without a new attach skips it.
     */
    private boolean shouldAnimateEntrance = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment; it is
     * used to post the login request after encryption.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "PasswordLoginFragment4FP onCreateView");
        // initView must run before initListener, because every listener is attached to a field
        // that initView assigns.
        View view = inflater.inflate(R.layout.one_login_layout_f_card_password_login_4fp, container, false);
        initView(view);
        initListener();

        if (shouldAnimateEntrance) {
            // 仅在 attach 后首次创建视图时播放入场动画
            shouldAnimateEntrance = false;
            List<View> list = new ArrayList<>();
            list.add(view.findViewById(R.id.rl_section1));
            list.add(view.findViewById(R.id.rl_section2));
            list.add(view.findViewById(R.id.rl_section3));
            list.add(view.findViewById(R.id.rl_section4));
            // The four sections slide in from the right. The keyboard is only requested once the
            // animation ends, and the isAdded check skips it if the fragment has been detached by
            // then.
            startRightEntranceAnm(list, new LoginAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (isAdded()) {
                        KeyboardHelper.showInputMethod(getActivity(), passwordEditText);
                        // The scroll to the bottom waits 200 ms after the keyboard request instead
                        // of running at once.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(View.FOCUS_DOWN);
                            }
                        }, 200);
                    }
                }
            });

        } else {
            // With no animation, the keyboard and the scroll to the bottom happen immediately, and
            // only while the fragment is added.
            if (isAdded()) {
                KeyboardHelper.showInputMethod(getActivity(), passwordEditText);
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }

        return view;
    }

    /**
     * Shows the loading state, records a click event, plays the click sound and asks for an SMS
     * code for the current phone with smstype 0. Every response path and the failure path end in
     * hideLoadingState.
     */
    private void requestForgetPasswordCode() {
        showLoadingState();
        OmegaSDK.trackEvent("tone_p_x_pswd_forget_ck");
        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);
        GetCodeParam param = new GetCodeParam(mContext);
        param.cell = PhoneUtils.getNormalPhone();
        param.smstype = 0;

        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((ResponseInfo)object);
            }

            public void handleResponse(ResponseInfo response) {
                // A missing errno is mapped to -101 instead of being parsed, so Integer.valueOf
                // only ever sees a non-null string.
                int errInt = response.getErrno() == null ? -101 : Integer.valueOf(response.getErrno());
                Bundle bundle;
                switch (errInt) {
                    case 0:
                        // success
                        transform(3, 1, null);
                        FullPageLoginActivity.isForget = true;
                        break;
                    case ErrorNum.ERRNO_VOICE_VERIFICATION:
                        //try voicecode
                        if(TextUtils.isEmpty(response.getError())) {
                            // When the server sent no message, a default voice-check string is
                            // written into the response object.
                            response.setError(mContext.getString(R.string.one_login_str_didi_voice_check));
                        }
                        transform(3, 1, null);
                        break;
                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                        bundle = new Bundle();
                        // The captcha state (5) receives 1 under key_next_state; this is the same
                        // state the plain success branch moves to.
                        bundle.putInt("key_next_state", 1);
                        transform(3, 5, bundle);
                        FullPageLoginActivity.isForget = true;
                        break;
                    default:
                        // For any other errno the server message is shown, or a generic tip when
                        // it is empty, and the state still changes to 1.
                        if (!TextUtils.isEmpty(response.getError())) {
                            ToastHelper.showShortInfo(mContext, response.getError());
                        } else {
                            ToastHelper.showShortInfo(mContext, R.string.one_login_str_setvice_wander_tip);
                        }
                        transform(3, 1, null);
                        break;
                }
                // Runs after every branch of the switch, so the submit button and the forgot link
                // are re-enabled whatever the errno was.
                hideLoadingState();
            }

            @Override
            public void onFail(Throwable error) {
                Log.d(TAG, "fetchSMSCode onFail: " + error);
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoadingState();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "LoginFragment onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Auto-login needs both the key_auto_login_by_pw argument and a non-empty temporary
        // password. For example, a true flag with an empty temporary password only clears the
        // field and sends nothing.
        boolean autoLoginByPassword = bundle != null && bundle.getBoolean("key_auto_login_by_pw");
        String tempPassword = PasswordUtils.getTempPassword();
        boolean autoLogin = autoLoginByPassword && !TextUtils.isEmpty(tempPassword);
        // This runs in onActivityCreated, after onCreateView has assigned passwordEditText and
        // registered the text watcher.
        fillPasswordField(autoLogin);

        if (autoLogin) {
            startPasswordLogin(tempPassword);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        shouldAnimateEntrance = true;
    }

    /**
     * Setting the text fires PasswordTextWatcher, so the submit button and the eye icon follow the
     * new content. Clearing the field therefore disables submit and hides the icon.
     */
    private void fillPasswordField(boolean autoLogin) {
        if (autoLogin) {
            passwordEditText.setText(PasswordUtils.getTempPassword());
            passwordEditText.requestFocus();
        } else {
            passwordEditText.setHint(mContext.getString(R.string.one_login_str_please_pw));
            passwordEditText.setText("");
            passwordEditText.requestFocus();
        }
    }

    /**
     * Follows the same path as a valid submit click, but it is called with the stored temporary
     * password and does not check PasswordUtils.isValid.
     */
    private void startPasswordLogin(String password) {
        showLoadingState();
        hideError();
        fetchPublicKey(mContext, password);
    }

    /**
     * Hides the submit button, disables the forgot link and shows the animated dots, so neither
     * control can start a second request while one is running.
     */
    private void showLoadingState() {
        disableSubmitButton();
        loadingView.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.GONE);
        forgotPasswordView.setClickable(false);
        loadingAnimation.start();
    }

    /**
     * Re-enables submit whatever the field contains. Callers that need it disabled must call
     * disableSubmitButton afterwards.
     */
    private void hideLoadingState() {
        enableSubmitButton();
        loadingAnimation.stop();
        forgotPasswordView.setClickable(true);
        loadingView.setVisibility(View.INVISIBLE);
        submitButton.setVisibility(View.VISIBLE);
    }

    private void enableSubmitButton() {
        // getResources() throws when the fragment is not attached, so both the colour change and
        // the enabled state are skipped in that case.
        if (isAdded()) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(getResources().getColor(R.color.one_login_color_fullpage_phone_next_enable));
        }
    }

    private void disableSubmitButton() {
        if (isAdded()) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(R.color.one_login_color_transparent_gray2));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        submitButton = (TextView) view.findViewById(R.id.submit);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        passwordEditText = (EditText) view.findViewById(R.id.login_phone_password);
        mErrorTv = (TextView) view.findViewById(R.id.tv_error);
        showPasswordButton = (ImageView) view.findViewById(R.id.login_showPassWord_btn);
        loadingView = view.findViewById(R.id.dot_loading);
        loadingDotsView =  view.findViewById(R.id.dot_loading);
        forgotPasswordView = (TextView) view.findViewById(R.id.login_forgot);
        disableSubmitButton();
        passwordEditText.requestFocus();
        setTitleBarLeftVisibility(View.VISIBLE);
        // The dots start hidden as GONE; hideLoadingState later hides them as INVISIBLE.
        loadingDotsView.setVisibility(View.GONE);
        // The background of this view has to be an AnimationDrawable, or the cast fails while the
        // view is being built.
        loadingAnimation = (AnimationDrawable) loadingDotsView.getBackground();
        // The same rule PasswordTextWatcher applies: the eye button appears only when the field is
        // non-empty.
        showPasswordButton.setVisibility(TextUtils.isEmpty(passwordEditText.getText()) ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    protected void initListener() {
        passwordEditText.addTextChangedListener(new PasswordTextWatcher());
        // Its onCreateActionMode returns false, which cancels the action mode, so the
        // text-selection menu (copy, paste and so on) never opens on the password field.
        passwordEditText.setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "mPassWordEditText focus: " + hasFocus);
            }
        });
        submitButton.setOnClickListener(new SubmitClickListener());
        showPasswordButton.setOnClickListener(new ShowPasswordClickListener());
        forgotPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestForgetPasswordCode();
            }
        });
    }

    /**
     * All four callbacks are no-ops, and the false from onCreateActionMode is what stops the
     * selection menu.
     */
    class EmptyActionModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }

    /**
     * Swaps between a PasswordTransformationMethod and null (plain text). The caret position is
     * read before the swap and restored after it, so it stays where it was. An analytics event is
     * sent only when the password is revealed.
     */
    class ShowPasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (passwordShown) {
                int selectionEnd = passwordEditText.getSelectionEnd();
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                passwordEditText.setSelection(selectionEnd);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_hide_3x);
                passwordShown = false;
            } else {
                int selectionEnd = passwordEditText.getSelectionEnd();
                passwordEditText.setTransformationMethod(null);
                passwordEditText.setSelection(selectionEnd);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_display_3x);
                OmegaSDK.trackEvent("tone_p_x_pswd_clear_ck");
                passwordShown = true;
            }
        }
    }

    /**
     * 获取公钥，加密密码后发起密码登录
     */
    private void fetchPublicKey(final Context context, final String password) {
        // Both the success and failure paths dismiss any progress dialog and call
        // hideLoadingState, except the encryption-success path, which hands off to
        // submitPasswordLogin.
        GetPublicKeyParam param = new GetPublicKeyParam(context).setCell(PhoneUtils.getNormalPhone());
        LoginStore.getInstance().fetchPublicKey(param, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((ResponseInfo)data);
            }

            public void handleResponse(ResponseInfo response) {
                // A null errno becomes -101, which is not 0 and so falls to the default branch and
                // shows the server error.
                switch (response.getErrno() == null ? -101 : Integer.valueOf(response.getErrno())) {
                    case 0:

                        String pubKey = response.getPubkey();
                        final String rsaKey = response.getRsakey();
                        // pubkey and rsakey are persisted through LoginStore.putAndSave under
                        // those literal keys before encryption is attempted.
                        LoginStore.getInstance().putAndSave(context, "pubkey", pubKey);
                        LoginStore.getInstance().putAndSave(context, "rsakey", rsaKey);

                        try {
                            // Only pubKey encrypts the password; rsaKey travels unchanged into the
                            // login parameters. The raw password is passed along too, so the
                            // captcha branch can store it.
                            final String encodePassword = Crytor.encodePassword(pubKey, password);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    submitPasswordLogin(context, encodePassword, rsaKey, password);
                                }
                            }, 10);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage(), e);
                            LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                            hideLoadingState();
                        }
                        break;
                    default:
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, response.getError());
                        hideLoadingState();
                        break;
                }
            }

            @Override
            public void onFail(Throwable error) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoadingState();
            }
        });
    }

    /**
     * Builds PasswordParam from the phone number, the encrypted password and rsaKey, then branches
     * on the response errno.
     */
    private void submitPasswordLogin(final Context context, String encodePassword, String rsaKey, final String rawPassword) {
        PasswordParam param = PasswordParam.buildPasswordParam(context, PhoneUtils.getNormalPhone(), encodePassword, rsaKey);
        LoginStore.getInstance().passwordLogin(param, new ResponseListener() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((ResponseInfo)data);
            }

            public void handleResponse(ResponseInfo response) {
                int errnoCode = Integer.valueOf(response.getErrno());
                Bundle bundle;
                HashMap<String, Object> params;
                switch (errnoCode) {
                    // On success the phone number is stored and saved, a toast is shown and
                    // onFinishOrJump and CoreController.getInfo run. hideLoadingState is not
                    // called here.
                    case 0:
                        LoginStore.setPhone(PhoneUtils.getNormalPhone());
                        ToastHelper.showShortCompleted(context, R.string.one_login_str_login_success);
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        onFinishOrJump();
                        CoreController.getInfo(context, CoreController.getBundle());
                        PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                        hideError();
                        break;
                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                        // The raw password is kept through PasswordUtils.setTempPassword, which
                        // onActivityCreated reads back when its arguments request auto-login. The
                        // captcha state is given 3 under key_next_state.
                        PasswordUtils.setTempPassword(rawPassword);
                        bundle = new Bundle();
                        bundle.putInt("key_next_state", 3);
                        transform(3, 5, bundle);
                        break;
                    case ErrorNum.ERRNO_CODE_PW_OVERFLOW:
                        // Moves to state 1 and shows the server message.
                        transform(3, 1, null);
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, response.getError());
                        hideLoadingState();
                        break;
                    case ErrorNum.ERRNO_PW_WRONG:
                        // 密码错误
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        showError(response.getError());
                        passwordEditText.setText("");
                        hideLoadingState();
                        disableSubmitButton();
                        params = new HashMap<>();
                        params.put("isFullScreenLogin", 1);
                        // errMsg is set to the errno string, not the error text.
                        params.put("errMsg", response.getErrno());
                        OmegaUtil.sendEvent("tong_p_x_pwlogin_error", params);
                        break;
                    default:
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, response.getError());
                        hideLoadingState();
                        params = new HashMap<>();
                        params.put("isFullScreenLogin", 1);
                        params.put("errMsg", response.getErrno());
                        OmegaUtil.sendEvent("tong_p_x_pwlogin_error", params);
                        break;
                }
            }

            @Override
            public void onFail(Throwable error) {
                // A transport failure is reported with the literal errMsg "network error" and the
                // same event name as the server-side errors.
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoadingState();
                HashMap<String, Object> params = new HashMap<>();
                params.put("isFullScreenLogin", 1);
                params.put("errMsg", "network error");
                OmegaUtil.sendEvent("tong_p_x_pwlogin_error", params);
            }
        });
    }

    /**
     * An invalid password triggers showError with an empty message and sends nothing; a valid one
     * follows the same sequence as startPasswordLogin.
     */
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            OmegaSDK.trackEvent("tone_p_x_login_next_ck");
            String enterPsw = passwordEditText.getText().toString();

            if (!PasswordUtils.isValid(enterPsw)) {
                showError("");
            } else {
                showLoadingState();
                hideError();
                fetchPublicKey(mContext, enterPsw);
            }
        }
    }

    /**
     * Enables submit only while PasswordUtils.isValid accepts the text and shows the eye button
     * only for non-empty text.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PasswordUtils.isValid(s.toString())) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }

            if (TextUtils.isEmpty(s)) {
                showPasswordButton.setVisibility(View.INVISIBLE);
            } else {
                showPasswordButton.setVisibility(View.VISIBLE);
                // The error is cleared only once the user types something. A field emptied by
                // code, as in the wrong-password branch, keeps its message.
                hideError();
            }
        }
    }
}
