/*
 * Lets the user set a password for the phone number held by PhoneUtils and sends it to the server
 * encrypted. Each edit runs the text watcher, which checks a validity rule and a character-mix
 * rule, updates the two hint rows and enables the submit button only when both pass. Submit
 * re-checks the password, shows the dot loading and calls setPassword. That method fetches a
 * public key, saves it, encrypts the password with it and then sends the set-password request.
 * Success toasts and calls onFinishOrJump; every failure toasts (except an encryption error),
 * hides loading and mostly reports an analytics event.
 */
package com.didi.one.login.card.view.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.Crytor;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginActionCallback;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PasswordUtils;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CardPasswordSetFragment extends LoginBaseFragment {

    /**
     * Log tag, used when password encryption throws.
     */
    public static final String TAG = "CardPasswordSetFragment";

    private EditText passwordInput;

    private TextView submitButton;

    private View loadingContainer;
    private View dotLoading;
    private AnimationDrawable loadingAnimation;

    private ImageView showPasswordButton;

    //密码是否显示
    private boolean passwordVisible;

    /**
     * mixIcon and mixHint show the chackPasswordMix result; validIcon and validHint show the
     * PasswordUtils.isValid(password, true) result.
     */
    private ImageView mixIcon;
    private TextView mixHint;
    private ImageView validIcon;
    private TextView validHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // User type "0" reports one show event; any other value, null included, reports the other.
        if ("0".equals(LoginStore.getUserType())) {
            OmegaSDK.trackEvent("tone_p_x_code_psptset_sw");
        } else {
            OmegaSDK.trackEvent("tone_p_x_reliefcode_psptset_sw");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_card_password_set, container, false);
        initData();
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // postDelayed queues the runnable on the field's view, so focus and the soft keyboard are
        // requested 200 ms after resume, not during it.
        passwordInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                passwordInput.requestFocus();
                KeyboardHelper.showInputMethod(mContext, passwordInput);
            }
        }, 200);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View view) {
        setTitleBarTxt(getString(R.string.one_login_str_set_password));
        setTitleBarLeftVisibility(View.INVISIBLE);
        // The right title-bar button shows only when the stored skip flag is exactly "1".
        if ("1".equals(LoginStore.getSkip())) {
            setTitleBarRightVisibility(View.VISIBLE);
        } else {
            setTitleBarRightVisibility(View.INVISIBLE);
        }
        submitButton = (TextView) view.findViewById(R.id.submit);
        passwordInput = (EditText) view.findViewById(R.id.login_phone_password);
        mixIcon = (ImageView) view.findViewById(R.id.iv_isMix);
        mixHint = (TextView) view.findViewById(R.id.tv_mix_hint);
        validIcon = (ImageView) view.findViewById(R.id.iv_isValid);
        validHint = (TextView) view.findViewById(R.id.tv_valid_hint);
        showPasswordButton = (ImageView) view.findViewById(R.id.login_showPassWord_btn);
        loadingContainer = view.findViewById(R.id.one_login_dot_loading_container);
        dotLoading = view.findViewById(R.id.dot_loading);
        // The eye button is hidden while the field is empty; the text watcher keeps this in step
        // after each edit.
        showPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()) ? View.INVISIBLE : View.VISIBLE);
        loadingAnimation = (AnimationDrawable) dotLoading.getBackground();
        // Stays disabled until the text watcher sees a password that passes both rules.
        submitButton.setEnabled(false);
        passwordInput.requestFocus();
        // A null transformation shows the text in plain form, so passwordVisible must start true
        // to match; the toggle listener branches on this flag, not on the field.
        passwordInput.setTransformationMethod(null);
        passwordVisible = true;
    }

    @Override
    protected void initListener() {
        // Runs after initView, because every listener is attached to a view that initView looks
        // up.
        passwordInput.addTextChangedListener(new PasswordTextWatcher());
        passwordInput.setCustomSelectionActionModeCallback(new LoginActionCallback());
        submitButton.setOnClickListener(new NextButtonClickListener());
        showPasswordButton.setOnClickListener(new PasswordVisibilityToggleListener());
    }

    /**
     * Uses setClickable rather than setEnabled, so the button keeps its enabled look but ignores
     * taps; each failure path in setPassword calls hideLoading to undo this.
     */
    private void showLoading() {
        submitButton.setClickable(false);
        loadingContainer.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    private void hideLoading() {
        submitButton.setClickable(true);
        loadingAnimation.stop();
        loadingContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Two chained requests: first the public key for the stored phone, then, only on errno 0, the
     * set-password request carrying the encrypted password.
     */
    public void setPassword(final Context context, final String password) {
        GetPublicKeyParam param = new GetPublicKeyParam(context)
                .setCell(PhoneUtils.getNormalPhone());
        LoginStore.getInstance().fetchPublicKey(param, new ResponseListener<ResponseInfo>() {

            @Override
            public void onSuccess(ResponseInfo info) {
                handleKeyResponse(info);
            }

            public void handleKeyResponse(final ResponseInfo info) {
                // A null errno becomes -101, which falls to default and shows the server's error
                // text.
                switch (info.getErrno() == null ? -101 : Integer.valueOf(info.getErrno())) {
                    case 0:
                        String pub = info.getPubkey();
                        String rsa = info.getRsakey();
                        // Both keys are saved under "pubkey" and "rsakey" before encryption, so
                        // they persist even if encryption then fails.
                        LoginStore.getInstance().putAndSave(context, "pubkey", pub);
                        LoginStore.getInstance().putAndSave(context, "rsakey", rsa);
                        // 拿到公钥后，加密密码
                        String newPsw = null;
                        try {
                            // Only pub is used to encrypt; rsa is passed unchanged in the request
                            // that follows.
                            newPsw = Crytor.encodePassword(pub, password);
                        } catch (Exception e) {
                            // On an encryption exception the error is only logged and the button
                            // restored; no request is sent and no toast is shown.
                            Log.d(TAG, e.getMessage(), e);
                            hideLoading();
                            return;
                        }
                        // No verification code or scene is sent; the ticket comes from
                        // LoginStore.getToken().
                        final SetPasswordParam param = new SetPasswordParam(context)
                                .cell(PhoneUtils.getNormalPhone())
                                .password(newPsw)
                                .rsakey(rsa)
                                .code(null)
                                .ticket(LoginStore.getToken())
                                .scene(null);
                        LoginStore.getInstance().setPassword(param, new ResponseListener<ResponseInfo>() {

                            @Override
                            public void onSuccess(ResponseInfo info) {
                                handleSetPasswordResponse(info);
                            }

                            public void handleSetPasswordResponse(ResponseInfo responseInfo) {
                                // errno 0 means success; every other value takes the error branch.
                                switch (Integer.valueOf(responseInfo.getErrno())) {
                                    case 0:
                                        // Loading is not hidden on success, so the button stays
                                        // unclickable while onFinishOrJump moves on.
                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                        ToastHelper.showShortCompleted(
                                                mContext, context.getString(R.string.one_login_str_setpw_suc));
                                        onFinishOrJump();
                                        // The login success event is sent only for user type "1".
                                        if ("1".equals(LoginStore.getUserType())) {
                                            OmegaSDK.trackEvent("login_success_sw");
                                        }
                                        break;
                                    default:
                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                        ToastHelper.showShortError(mContext, responseInfo.getError());
                                        hideLoading();
                                        // The error event records the server errno as errMsg, and
                                        // isFullScreenLogin as 0.
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("isFullScreenLogin", 0);
                                        map.put("errMsg", responseInfo.getErrno());
                                        OmegaUtil.sendEvent("tong_p_x_setpassword_error", map);
                                        break;
                                }
                            }

                            @Override
                            public void onFail(Throwable error) {
                                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                                hideLoading();
                                Map<String, Object> map = new HashMap<>();
                                map.put("isFullScreenLogin", 0);
                                map.put("errMsg", "network error");
                                OmegaUtil.sendEvent("tong_p_x_setpassword_error", map);
                            }
                        });
                        break;
                    default:
                        // A key-fetch error toasts and restores the button but sends no error
                        // event, unlike the failures of the second request.
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, info.getError());
                        hideLoading();
                }
            }


            @Override
            public void onFail(Throwable error) {
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoading();
                Map<String, Object> map = new HashMap<>();
                map.put("isFullScreenLogin", 0);
                map.put("errMsg", "network error");
                OmegaUtil.sendEvent("tong_p_x_setpassword_error", map);
            }
        });
    }

    /**
     * Both rules are always evaluated and both hint rows always updated, even when the first rule
     * fails; the result is their AND. For example, a password of letters only fails
     * chackPasswordMix, so this returns false whatever PasswordUtils.isValid says.
     */
    public boolean chackPasswordRule(String password) {
        boolean isValid = false;
        if (PasswordUtils.isValid(password,true)) {
            isValid = true;
            validIcon.setVisibility(View.VISIBLE);
            validHint.setTextColor(getResources().getColor(R.color.one_login_color_dark_gray));
        } else {
            isValid = false;
            validIcon.setVisibility(View.INVISIBLE);
            validHint.setTextColor(getResources().getColor(R.color.one_login_law_txt_color));
        }
        if (chackPasswordMix(password)) {
            isValid = (isValid & true);
            mixIcon.setVisibility(View.VISIBLE);
            mixHint.setTextColor(getResources().getColor(R.color.one_login_color_dark_gray));
        } else {
            isValid = (isValid & false);
            mixIcon.setVisibility(View.INVISIBLE);
            mixHint.setTextColor(getResources().getColor(R.color.one_login_law_txt_color));
        }
        return isValid;
    }

    // 密码不能只由数字、字母或符号中的一种组成
    public boolean chackPasswordMix(String password) {
        // Each pattern ends in * and uses matches(), so the whole string must lie in one class; an
        // empty string matches the first pattern and returns false. "abc" returns false and
        // "abc123" returns true. Characters outside all three classes, such as a space or a
        // Chinese character, defeat every pattern, so such input returns true.
        Pattern pattern1 = Pattern.compile("[0-9]*");
        Matcher isNum = pattern1.matcher(password);
        if (isNum.matches()) {
            return false;
        }
        Pattern pattern2 = Pattern.compile("[a-zA-Z]*");
        Matcher isAlpha = pattern2.matcher(password);
        if (isAlpha.matches()) {
            return false;
        }
        // Only the listed symbols count here, so a password made only of listed symbols returns
        // false.
        Pattern pattern3 = Pattern
                .compile("[-/:;()$&@\".,?!'\\[\\]\\{\\}#%^*+=_\\|~<>€£¥]*");
        Matcher isSymbol = pattern3.matcher(password);
        if (isSymbol.matches()) {
            return false;
        }
        return true;
    }


    /**
     * Only afterTextChanged does anything; it runs on every edit, so the hints and the button
     * update live.
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable e) {
            boolean isEmpty = TextUtils.isEmpty(e);
            if (chackPasswordRule(e.toString())) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
            // Read from isEmpty, which was taken before the rule check, to show or hide the eye
            // button.
            showPasswordButton.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 登录密码明码、暗码展示
     */
    class PasswordVisibilityToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (passwordVisible) {
                // The cursor position is saved before the transformation method changes and
                // restored after it, so the caret stays where the user left it.
                int beforePos = passwordInput.getSelectionEnd();
                passwordInput.setTransformationMethod(new PasswordTransformationMethod());
                passwordInput.setSelection(beforePos);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_hide_3x);
                passwordVisible = false;
            } else {
                int beforePos = passwordInput.getSelectionEnd();
                passwordInput.setTransformationMethod(null);
                passwordInput.setSelection(beforePos);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_display_3x);
                // The reveal event is sent only when switching to plain text.
                OmegaSDK.trackEvent("tone_p_x_pswd_clear_ck");
                passwordVisible = true;
            }
        }
    }

    class NextButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            OmegaSDK.trackEvent("tone_p_x_login_next_ck");
            String pwd = passwordInput.getText().toString();
            // Uses the one-argument PasswordUtils.isValid and not the mix rule, so this check is
            // separate from the watcher's two rules; on failure an error shows and no request
            // starts.
            if (!PasswordUtils.isValid(pwd)) {
                showError(mContext.getString(R.string.one_login_str_pw_err));
            } else {
                // showLoading runs before the request, since every failure callback calls
                // hideLoading to undo it.
                showLoading();
                hideError();
                setPassword(mContext, pwd);
            }
        }
    }
}
