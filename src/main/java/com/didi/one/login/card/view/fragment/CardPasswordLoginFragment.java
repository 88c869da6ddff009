/*
 * A login screen where the user types a password for the phone number from PhoneUtils, submits it,
 * or asks for an SMS code instead. Submitting a valid password runs loginWithPassword, and so does
 * auto-login when the arguments ask for it and a temporary password is stored. loginWithPassword
 * fetches a public key for the phone, encrypts the password with it, then sends the encrypted
 * password with the returned rsakey. Each server reply is switched on its errno to show an error,
 * pass a pair of numbers and an optional Bundle to transform, or finish. showLoading and
 * hideLoading bracket a request; failure branches hide it again, while the success and captcha
 * branches leave it showing.
 */
package com.didi.one.login.card.view.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.didi.one.login.utils.LoginActionCallback;
import com.didi.one.login.utils.LoginSoundEngine;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PasswordUtils;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds view references looked up in initView, and every method that touches them assumes
 * onCreateView has already run.
 */
public class CardPasswordLoginFragment extends LoginBaseFragment {

    public static final String TAG = "CardPasswordLoginFragment";

    /**
     * whether has show the password
     */
    private boolean passwordVisible;

    private TextView submitButton;

    private EditText phoneEditText;

    private EditText passwordEditText;

    private ImageView showPasswordButton;

    private TextView forgotButton;

    /**
     * showLoading makes this visible, and hideLoading sets it INVISIBLE, which keeps its layout
     * space.
     */
    private View loadingContainer;
    private View dotLoading;

    /**
     * Taken from dotLoading's background in initView, so the layout must give that view an
     * AnimationDrawable background or the cast fails.
     */
    private AnimationDrawable loadingAnimation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked in onCreate, so it fires once per fragment instance rather than each time the
        // view is inflated.
        OmegaSDK.trackEvent("tone_p_x_account_pswd_sw");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "LoginFragment onCreateView");
        View view = inflater.inflate(R.layout.one_login_layout_f_card_password_login, container, false);
        // Order matters: initListener dereferences the views that initView looks up, so swapping
        // the two calls would throw a NullPointerException.
        initData();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are deferred 200 ms through the password field's message queue rather
        // than applied inline. This runs on every resume, so coming back to the screen puts the
        // cursor in the password field again.
        passwordEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordEditText.requestFocus();
                KeyboardHelper.showInputMethod(mContext, passwordEditText);
            }
        }, 200);
    }

    /**
     * Send code when click the forget password button
     */
    private void onForgetClick() {
        OmegaSDK.trackEvent("tone_p_x_pswd_forget_ck");
        LoginSoundEngine.getInstance().playMustSound(R.raw.one_login_sound_sfx_click);
        // Requests an SMS code for the stored normal phone with smstype 0. Unlike submit, this
        // does not call showLoading, so the buttons stay usable while waiting.
        GetCodeParam param = new GetCodeParam(mContext);
        final String phone = PhoneUtils.getNormalPhone();
        param.cell = phone;
        param.smstype = 0;
        LoginStore.getInstance().fetchSMSCode(param, true, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                handleSmsResponse((ResponseInfo) obj);
            }

            public void handleSmsResponse(ResponseInfo info) {
                // A missing errno is mapped to -101 before the switch.
                int errNo = info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno());
                Bundle args = new Bundle();
                switch (errNo) {
                    case 0:
                        // The success case and the default error case both pass 3 and 1 to
                        // transform, so the same hand-off happens whether or not the server
                        // accepted the request; only the toast differs.
                        transform(3, 1, null);
                        break;

                    case ErrorNum.ERRNO_VOICE_VERIFICATION:
                        // When the server gives no message for voice verification, a local string
                        // fills in, so key_voice_dial_content is not left empty.
                        if (TextUtils.isEmpty(info.getError())) {
                            info.setError(mContext.getString(R.string.one_login_str_didi_voice_check));
                        }
                        args.putBoolean("key_show_voice_dial", true);
                        args.putString("key_voice_dial_content", info.getError());
                        transform(3, 1, args);
                        break;

                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                        // Marks this captcha hand-off with key_pre_mainstat 1; the password
                        // login's captcha branch puts 3 under the same key.
                        args.putInt("key_pre_mainstat", 1);
                        transform(3, 5, args);
                        break;

                    default:
                        if (!TextUtils.isEmpty(info.getError())) {
                            ToastHelper.showShortInfo(mContext, info.getError());
                        } else {
                            ToastHelper.showShortInfo(mContext, R.string.one_login_str_setvice_wander_tip);
                        }
                        transform(3, 1, null);
                        break;
                }
            }

            @Override
            public void onFail(Throwable t) {
                // On a transport failure nothing is passed to transform, and the user stays on
                // this screen with a toast.
                Log.d(TAG, "fetchSMSCode onFail: " + t);
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
            }

        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Log.d(TAG, "LoginFragment onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Auto-login needs both the key_auto_login_by_pw argument and a non-empty temporary
        // password. For example, the flag set to true with an empty stored password falls back to
        // manual entry.
        boolean autoLoginByPswd = false;
        Bundle argus = getArguments();
        if (argus != null) {
            autoLoginByPswd = argus.getBoolean("key_auto_login_by_pw");
        }
        String tempPwd = PasswordUtils.getTempPassword();
        boolean autoLogin = false;
        if (autoLoginByPswd && !TextUtils.isEmpty(tempPwd)) {
            autoLogin = true;
        }
        if (autoLogin) {
            // The request starts before the field is filled, using the same stored value that
            // updatePasswordField writes just after.
            autoLoginByPW(tempPwd);
        }

        // Setting the text fires PasswordTextWatcher, so the submit button's enabled state and the
        // eye icon follow the auto-filled or cleared value.
        updatePasswordField(autoLogin);
    }

    private void updatePasswordField(boolean autoLogin) {
        if (autoLogin) { // auto login
            passwordEditText.setText(PasswordUtils.getTempPassword());
            passwordEditText.requestFocus();
        } else { // manual login
            passwordEditText.setHint(mContext.getString(R.string.one_login_str_please_pw));
            // Clearing the field fires the watcher, which hides the eye icon because the text is
            // now empty.
            passwordEditText.setText("");
            passwordEditText.requestFocus();
        }
    }

    /**
     * Public entry for a login with a given password. It skips the isValid check that
     * SubmitClickListener applies before calling loginWithPassword.
     */
    public void autoLoginByPW(String password) {
        showLoading();
        hideError();
        loginWithPassword(mContext, password);
    }

    private void showLoading() {
        // Making the button unclickable blocks a second submit while a request is in flight;
        // hideLoading is the only place that makes it clickable again.
        submitButton.setClickable(false);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void hideLoading() {
        submitButton.setClickable(true);
        loadingAnimation.stop();
        loadingContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        setTitleBarTxt(getString(R.string.one_login_str_input_password));
        setTitleBarLeftVisibility(View.INVISIBLE);
        submitButton = (TextView) view.findViewById(R.id.submit);
        phoneEditText = (EditText) view.findViewById(R.id.login_phone_number);
        passwordEditText = (EditText) view.findViewById(R.id.login_phone_password);
        showPasswordButton = (ImageView) view.findViewById(R.id.login_showPassWord_btn);
        loadingContainer = view.findViewById(R.id.one_login_dot_loading_container);
        dotLoading = view.findViewById(R.id.dot_loading);
        forgotButton = (TextView) view.findViewById(R.id.login_forgot);
        loadingAnimation = (AnimationDrawable) dotLoading.getBackground();
        String phone = PhoneUtils.getNormalPhone();
        // The phone is fetched raw and then reformatted for display with toSpecialPhone. The login
        // requests read getNormalPhone again rather than this field's text.
        phone = PhoneUtils.toSpecialPhone(phone, getContext());
        phoneEditText.setText(phone);
        if (TextUtils.isEmpty(phone)) {
            // Focus goes to the phone field only when no phone is known. The focus listener is
            // attached later in initListener, so this request does not trigger its transform.
            phoneEditText.requestFocus();
        }
        // Submit starts disabled, and from here on only PasswordTextWatcher turns it on.
        submitButton.setEnabled(false);
        showPasswordButton.setVisibility((TextUtils.isEmpty(passwordEditText
                .getText())) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        passwordEditText.addTextChangedListener(new PasswordTextWatcher());
        passwordEditText.setCustomSelectionActionModeCallback(new LoginActionCallback());
        submitButton.setOnClickListener(new SubmitClickListener());
        phoneEditText.setCustomSelectionActionModeCallback(new LoginActionCallback());
        // Whenever the phone field gains focus, the screen passes 3 and 2 to transform.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "mPhoneEditTxt focus: " + hasFocus);
                if (hasFocus) {
                    transform(3, 2, null);
                }
            }
        });
        showPasswordButton.setOnClickListener(new ShowPasswordClickListener());
        forgotButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onForgetClick();
            }
        });
    }

    /**
     * Recomputes the submit state and eye-icon visibility after every edit, including programmatic
     * setText calls such as those in updatePasswordField and the wrong-password branch.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PasswordUtils.isValid(s.toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
            showPasswordButton.setVisibility((TextUtils.isEmpty(s)) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Checks the password again on click. An invalid one only calls showError with an empty string
     * and sends nothing; a valid one takes the same steps as autoLoginByPW.
     */
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            OmegaSDK.trackEvent("tone_p_x_login_next_ck");
            String password = passwordEditText.getText().toString();
            if (!PasswordUtils.isValid(password)) {
                showError("");
            } else {
                showLoading();
                hideError();
                loginWithPassword(mContext, password);
            }
        }

    }

    /**
     * Runs two requests in series: fetchPublicKey for the phone, then, 10 ms later through a new
     * Handler, passwordLogin with the password encrypted under that key. Both fetched keys are
     * stored through putAndSave before encryption, so they are kept even if encryption or login
     * then fails.
     */
    private void loginWithPassword(final Context context, final String password) {
        // fetch pubkey
        GetPublicKeyParam param = new GetPublicKeyParam(context).setCell(PhoneUtils.getNormalPhone());
        LoginStore.getInstance().fetchPublicKey(param, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                handleKeyResponse((ResponseInfo) obj);
            }

            public void handleKeyResponse(ResponseInfo info) {
                int errno = info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno());
                switch (errno) {
                    case 0:
                        final String pubkey = info.getPubkey();
                        final String rsakey = info.getRsakey();
                        LoginStore.getInstance().putAndSave(context, "pubkey", pubkey);
                        LoginStore.getInstance().putAndSave(context, "rsakey", rsakey);
                        final String encodePassword;
                        try {
                            encodePassword = Crytor.encodePassword(pubkey,
                                    password);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage(), e);
                            LoginProgressDialog.dismissProgressDialogFragmentSafely();
                            ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                            hideLoading();
                            return;
                        }
                        // pubkey fetched, do the login operations
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Built from the same normal phone used for the key request, the
                                // encrypted password, and the rsakey returned alongside the public
                                // key.
                                PasswordParam param = PasswordParam
                                        .buildPasswordParam(context,
                                                PhoneUtils.getNormalPhone(),
                                                encodePassword, rsakey);
                                LoginStore.getInstance().passwordLogin(
                                        param, new ResponseListener() {
                                            @Override
                                            public void onSuccess(Object obj) {
                                                handleLoginResponse((ResponseInfo) obj);
                                            }

                                            public void handleLoginResponse(ResponseInfo info) {
                                                int errno = Integer.valueOf(info.getErrno());
                                                Bundle args = new Bundle();
                                                switch (errno) {
                                                    case 0:
                                                        LoginStore.setPhone(PhoneUtils.getNormalPhone());
                                                        ToastHelper.showShortCompleted(context,
                                                                R.string.one_login_str_login_success);
                                                        LoginProgressDialog
                                                                .dismissProgressDialogFragmentSafely();
                                                        // getPop decides the next step. Exactly "1" passes 3
                                                        // and 4 to transform; any other value, null
                                                        // included, calls onFinishOrJump.
                                                        if ("1".equals(LoginStore
                                                                .getPop())) {
                                                            transform(3, 4, null);
                                                        } else {
                                                            onFinishOrJump();
                                                        }
                                                        // These run after the navigation call, and getInfo
                                                        // receives an empty Bundle. The loading indicator is
                                                        // not hidden on success.
                                                        CoreController.getInfo(context, args);
                                                        PhoneUtils.savePhone(PhoneUtils.getNormalPhone(), getContext());
                                                        hideError();
                                                        break;

                                                    case ErrorNum.ERRNO_PW_WRONG:
                                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                                        showError(info.getError());
                                                        // Clearing the wrong password fires the watcher,
                                                        // which hides the eye icon and recomputes the submit
                                                        // state.
                                                        passwordEditText.setText("");
                                                        hideLoading();
                                                        break;

                                                    case ErrorNum.ERRNO_CAPTCHA_CODE:
                                                        args.putInt("key_pre_mainstat", 3);
                                                        // The plain password is kept as the temporary
                                                        // password, which onActivityCreated reads back for
                                                        // auto-login when key_auto_login_by_pw is set.
                                                        // Loading is not hidden in this branch.
                                                        PasswordUtils.setTempPassword(password);
                                                        transform(3, 5, args);
                                                        break;

                                                    case ErrorNum.ERRNO_CODE_PW_OVERFLOW:
                                                        // Unlike the other error cases, this one also passes
                                                        // 3 and 1 to transform, then shows the server
                                                        // message.
                                                        transform(3, 1, null);
                                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                                        ToastHelper.showShortError(mContext, info.getError());
                                                        hideLoading();
                                                        break;

                                                    default:
                                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                                        ToastHelper.showShortError(mContext, info.getError());
                                                        hideLoading();
                                                        Map<String, Object> loginError = new HashMap<String, Object>();
                                                        loginError.put("isFullScreenLogin", 0);
                                                        // errMsg carries the errno value, not the message
                                                        // text; the network failure below sends the literal
                                                        // "network error" instead.
                                                        loginError.put("errMsg", info.getErrno());
                                                        OmegaUtil.sendEvent("tong_p_x_pwlogin_error", loginError);
                                                        break;
                                                }
                                            }

                                            @Override
                                            public void onFail(Throwable t) {
                                                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                                                hideLoading();
                                                Map<String, Object> loginError = new HashMap<String, Object>();
                                                loginError.put("isFullScreenLogin", 0);
                                                loginError.put("errMsg", "network error");
                                                OmegaUtil.sendEvent("tong_p_x_pwlogin_error", loginError);
                                            }
                                        });
                            }
                        }, 10);
                        break;

                    // A non-zero key response ends the attempt without sending a login request.
                    default:
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, info.getError());
                        hideLoading();
                        break;
                }
            }

            @Override
            public void onFail(Throwable t) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoading();
            }
        });
    }

    /**
     * Chooses its branch from passwordVisible alone, so that flag, which starts false, must match
     * the field's current transformation. Reapplying a transformation can move the cursor, so the
     * selection end is saved and restored. Masking sets the hide icon and unmasking sets the
     * display icon; only unmasking is tracked.
     */
    class ShowPasswordClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (passwordVisible) {
                int pos = passwordEditText.getSelectionEnd();
                passwordEditText
                        .setTransformationMethod(new PasswordTransformationMethod());
                passwordEditText.setSelection(pos);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_hide_3x);
                passwordVisible = false;
            } else {
                int pos = passwordEditText.getSelectionEnd();
                passwordEditText
                        .setTransformationMethod(null);
                passwordEditText.setSelection(pos);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_display_3x);
                OmegaSDK.trackEvent("tone_p_x_pswd_clear_ck");
                passwordVisible = true;
            }
        }
    }
}
