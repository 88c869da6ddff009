/*
 * Shows a full-page screen for setting a new password, with input checking, a show/hide toggle and
 * a two-step network submission. Each text change re-checks the password and enables or disables
 * the submit button. A valid submit first fetches a public key, then encrypts the password with it
 * and sends it along with the stored token. Every failure path hides the loading dots and shows
 * the submit button again so the user can retry. Along the way, it sends tracking events for
 * display, clicks, the visibility toggle and each failure.
 */
package com.didi.one.login.fullpage;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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

import com.didi.one.login.base.LoginBaseFragment;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.Crytor;
import com.didi.one.login.utils.KeyboardHelper;
import com.didi.one.login.utils.LoginAnimationListener;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.PasswordUtils;
import com.didi.one.login.utils.PhoneUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPasswordFragment4FP extends LoginBaseFragment {
    /**
     * Used as the log tag when password encryption throws.
     */
    public static final String TAG = "CardPasswordSetFragment4FP";

    private TextView submitButton;
    private EditText passwordEditText;
    private ImageView showPasswordButton;
    private View loadingView;
    private View loadingDots;
    /**
     * Taken from the loading view's background in initView, then started by showLoading and
     * stopped by hideLoading.
     */
    private AnimationDrawable loadingAnimation;
    private ScrollView scrollView;

    /**
     * Tracks the EditText's transformation method: true means the password is shown as plain text,
     * so the transformation method is null.
     */
    private boolean isPasswordVisible;

    private boolean isFirstEntrance = true; // the entrance animation runs only on the first view creation

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.one_login_layout_f_card_password_set_4fp, container, false);
        initView(root);
        initListener();
        // initView sets a null transformation on each new view, so the flag is reset to match that
        // plain-text state.
        isPasswordVisible = true;
        // Each newly created view starts with the submit button showing and the loading animation
        // stopped.
        hideLoading();
        // Only the first view creation slides in the four sections and opens the keyboard once the
        // animation ends. Later creations, such as returning from the back stack, skip the
        // animation and open the keyboard at once.
        if (isFirstEntrance) {
            isFirstEntrance = false;
            List<View> views = new ArrayList<>();
            View section1 = root.findViewById(R.id.rl_section1);
            View section2 = root.findViewById(R.id.rl_section2);
            View section3 = root.findViewById(R.id.rl_section3);
            View section4 = root.findViewById(R.id.rl_section4);
            views.add(section1);
            views.add(section2);
            views.add(section3);
            views.add(section4);
            startRightEntranceAnm(views, new LoginAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // The animation can end after the fragment has been detached. In that case
                    // getActivity would return null, so the keyboard and scroll steps are skipped.
                    if (SetPasswordFragment4FP.this.isAdded()) {
                        KeyboardHelper.showInputMethod(getActivity(), passwordEditText);
                        // The scroll to the bottom runs 200 ms after the keyboard request rather
                        // than in the same step.
                        scrollView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }, 200);
                    }
                }
            });
        } else if (isAdded()) {
            KeyboardHelper.showInputMethod(getActivity(), passwordEditText);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
        OmegaSDK.trackEvent("newpswd_tab_sw");//同登页面打点，表示“新设密码Tab”展示
        return root;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View v) {
        // Each view is set up with the button disabled, the eye icon hidden while the text is
        // empty, and the field focused in plain-text mode.
        setTitleBarLeftVisibility(View.GONE);
        submitButton = (TextView) v.findViewById(R.id.submit);
        scrollView = (ScrollView) v.findViewById(R.id.scroll_view);
        passwordEditText = (EditText) v.findViewById(R.id.login_phone_password);
        mErrorTv = (TextView) v.findViewById(R.id.tv_error);
        showPasswordButton = (ImageView) v.findViewById(R.id.login_showPassWord_btn);
        loadingView = v.findViewById(R.id.dot_loading);
        loadingDots = v.findViewById(R.id.dot_loading);
        // Stays disabled until PasswordTextWatcher sees a valid password.
        submitButton.setEnabled(false);
        showPasswordButton.setVisibility(TextUtils.isEmpty(passwordEditText.getText()) ? View.INVISIBLE : View.VISIBLE);
        // The loading view's background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        loadingAnimation = (AnimationDrawable) loadingDots.getBackground();
        passwordEditText.requestFocus();
        // A null transformation shows plain text, matching isPasswordVisible being true.
        passwordEditText.setTransformationMethod(null);
    }

    @Override
    protected void initListener() {
        passwordEditText.addTextChangedListener(new PasswordTextWatcher());
        // Because this callback refuses to create the action mode, selecting text opens no copy or
        // paste toolbar.
        passwordEditText.setCustomSelectionActionModeCallback(new SelectionActionModeCallback()); // 取消系统输入框弹出框
        submitButton.setOnClickListener(new SubmitClickListener());
        showPasswordButton.setOnClickListener(new PasswordVisibilityClickListener());
    }

    /**
     * Making the button not clickable and gone keeps a second tap from starting another request
     * while one is in flight.
     */
    private void showLoading() {
        submitButton.setClickable(false);
        submitButton.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
    }

    /**
     * Restores only clickability and visibility, and leaves the enabled state and colour set by
     * the text watcher unchanged.
     */
    private void hideLoading() {
        submitButton.setClickable(true);
        submitButton.setVisibility(View.VISIBLE);
        loadingAnimation.stop();
        loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * Enabled state and text colour change together. This is separate from the clickable and
     * visibility changes made by the loading methods.
     */
    private void enableSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.setTextColor(getResources().getColor(R.color.one_login_color_fullpage_phone_next_enable));
    }

    private void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources().getColor(R.color.one_login_color_transparent_gray2));
    }

    // 响应密码输入框输入事件，密码有效时启用提交按钮，否则禁用
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including deletions. Emptying the field, for example,
            // disables the button and hides the eye icon.
            if (PasswordUtils.isValid(s.toString(), true)) {
                enableSubmitButton();
            } else {
                disableSubmitButton();
            }
            showPasswordButton.setVisibility(TextUtils.isEmpty(s) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Returning false from onCreateActionMode stops the selection action mode from starting, so
     * the other callbacks have nothing to act on.
     */
    class SelectionActionModeCallback implements ActionMode.Callback {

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
     * Checks the password again at click time with the one-argument isValid, which is a different
     * check from the watcher's two-argument call.
     */
    class SubmitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String password = passwordEditText.getText().toString();
            // An invalid password only shows the error text and sends no request.
            if (!PasswordUtils.isValid(password)) {
                showError(mContext.getString(R.string.one_login_str_pw_err));
            } else {
                // The loading state is set before the request starts, so the button is already
                // gone and not clickable while the callbacks are pending.
                showLoading();
                hideError();
                submitPassword(mContext, password);
            }
            // Sent on every click, whether or not the password passed the check.
            OmegaSDK.trackEvent("newpswd_next_ck");//同登页面打点，表示点击下一步提交按钮
        }
    }

    /**
     * Chains two asynchronous requests. The public-key response starts the set-password request,
     * and both callbacks use the captured context and plain password. Success ends in
     * onFinishOrJump. Each failure restores the button with hideLoading and reports an event.
     */
    private void submitPassword(final Context context, final String password) {
        //获取公钥
        GetPublicKeyParam getPublicKeyParam = new GetPublicKeyParam(context)
                .setCell(PhoneUtils.getNormalPhone());
        LoginStore.getInstance().fetchPublicKey(getPublicKeyParam, new ResponseListener<ResponseInfo>() {
            @Override
            public void onSuccess(ResponseInfo data) {
                handlePublicKeyResponse(data);
            }

            @Override
            public void onFail(Throwable error) {
                // A network failure while fetching the key resets the UI, shows a generic
                // send-failed toast and reports the error on both tracking channels with errMsg
                // "network error".
                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                hideLoading();

                Map<String, Object> nStatusMap = new HashMap<String, Object>();
                nStatusMap.put("status", error);
                OmegaSDK.trackEvent("newpswd_fail_sw", nStatusMap);//同登页面打点，表示用户未成功完成设密(如网络原因或者密码设置错误)

                final Map<String, Object> errParams = new HashMap<String, Object>();
                errParams.put("isFullScreenLogin", 1); // 是否为全屏同登信息 1 是 0 否
                errParams.put("errMsg", "network error");
                OmegaUtil.sendEvent("tong_p_x_setpassword_error", errParams); // 打点设新密码的错误信息
            }

            private void handlePublicKeyResponse(ResponseInfo data) {
                // A missing errno is mapped to -101, which falls to the default branch. So a null
                // errno is handled like any nonzero server code, such as 5, and the server's error
                // text is shown.
                switch (data.getErrno() == null ? -101 : Integer.valueOf(data.getErrno())) {
                    case 0:
                        String mPubkey = data.getPubkey();
                        String mRsakey = data.getRsakey();
                        // Both keys are saved in the store before encryption, so they persist even
                        // if encryption then fails.
                        LoginStore.getInstance().putAndSave(context, "pubkey", mPubkey);
                        LoginStore.getInstance().putAndSave(context, "rsakey", mRsakey);

                        String mPassword = null;
                        // If encryption throws, the exception is logged and the button is
                        // restored, and no request, toast or tracking event follows.
                        try {
                            mPassword = Crytor.encodePassword(mPubkey, password);
                        } catch (Exception e) {
                            Log.d(TAG, e.getMessage(), e);
                            hideLoading();
                            return;
                        }

                        // 上传用户输入的密码
                        SetPasswordParam setPasswordParam = new SetPasswordParam(context)
                                .cell(PhoneUtils.getNormalPhone())
                                .password(mPassword)
                                .rsakey(mRsakey)
                                .code(null)
                                .ticket(LoginStore.getToken())
                                .scene(null);
                        // The request carries the encrypted password, the rsakey returned with the
                        // public key and the stored token as ticket, with code and scene left
                        // null.
                        LoginStore.getInstance().setPassword(setPasswordParam, new ResponseListener<ResponseInfo>() {
                            @Override
                            public void onSuccess(ResponseInfo data) {
                                handleSetPasswordResponse(data);
                            }

                            @Override
                            public void onFail(Throwable error) {
                                // Same reset and reporting as the key-fetch network failure, but
                                // for the set-password request.
                                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                ToastHelper.showShortError(mContext, R.string.one_login_str_send_faild);
                                hideLoading();

                                final Map<String, Object> nStatusMap = new HashMap<>();
                                nStatusMap.put("status", error);
                                OmegaSDK.trackEvent("newpswd_fail_sw", nStatusMap); // 同登页面打点，表示用户未成功完成设密(如网络原因或者密码设置错误)

                                final Map<String, Object> errParams = new HashMap<>();
                                errParams.put("isFullScreenLogin", 1); // 是否为全屏同登信息 1 是 0 否
                                errParams.put("errMsg", "network error");
                                OmegaUtil.sendEvent("tong_p_x_setpassword_error", errParams); // 打点设新密码的错误信息
                            }

                            private void handleSetPasswordResponse(ResponseInfo data) {
                                // Errno 0 means the password was set; any other code is handled as
                                // a server-side error.
                                switch (Integer.valueOf(data.getErrno())) {
                                    case 0:
                                        // The login-success event is sent only when the stored
                                        // user type is the string "1".
                                        if ("1".equals(LoginStore.getUserType())) {
                                            OmegaSDK.trackEvent("login_success_sw");
                                        }
                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                        ToastHelper.showShortCompleted(mContext, context.getString(R.string.one_login_str_setpw_suc));
                                        // The loading state is not undone on success, so the
                                        // submit button stays hidden.
                                        onFinishOrJump();
                                        break;
                                    // Shows the server's own error text and reports the errno both
                                    // as the status and as errMsg.
                                    default:
                                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                        ToastHelper.showShortError(mContext, data.getError());
                                        hideLoading();

                                        Map<String, Object> nErrorMap = new HashMap<String, Object>();
                                        nErrorMap.put("status", data.getErrno());
                                        OmegaSDK.trackEvent("newpswd_fail_sw", nErrorMap);//同登页面打点，表示用户未成功完成设密(如网络原因或者密码设置错误)

                                        final Map<String, Object> errParams = new HashMap<String, Object>();
                                        errParams.put("isFullScreenLogin", 1); // 是否为全屏同登信息 1 是 0 否
                                        errParams.put("errMsg", data.getErrno());
                                        OmegaUtil.sendEvent("tong_p_x_setpassword_error", errParams); // 打点设新密码的错误信息
                                        break;
                                }
                            }
                        });
                        // Ends the key branch right after the set-password request starts; its
                        // result arrives later in the nested listener.
                        break;
                    // A key-fetch server error shows the server message and sends only the
                    // newpswd_fail_sw event, not the tong_p_x_setpassword_error event.
                    default:
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                        ToastHelper.showShortError(mContext, data.getError());
                        hideLoading();

                        Map<String, Object> nErrorMap = new HashMap<String, Object>();
                        nErrorMap.put("status", data.getErrno());
                        OmegaSDK.trackEvent("newpswd_fail_sw", nErrorMap);//同登页面打点，表示用户未成功完成设密(服务器端返回ErrorInfo，一些逻辑错误)
                        break;
                }
            }
        });
    }

    /**
     * Flips between masked and plain text, swaps the eye icon and updates isPasswordVisible to
     * match.
     */
    class PasswordVisibilityClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (isPasswordVisible) {
                // ## hide password
                int selectionEnd = passwordEditText.getSelectionEnd();
                passwordEditText.setTransformationMethod(new PasswordTransformationMethod());
                passwordEditText.setSelection(selectionEnd);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_hide_3x);
                isPasswordVisible = false;
            } else {
                // ## show password
                int selectionEnd = passwordEditText.getSelectionEnd();
                passwordEditText.setTransformationMethod(null);
                passwordEditText.setSelection(selectionEnd);
                showPasswordButton.setImageResource(R.drawable.one_login_img_card_icon_login_password_display_3x);
                // This extra event is sent only when switching to plain text.
                OmegaSDK.trackEvent("tone_p_x_pswd_clear_ck");//同登页面打点，状态改为明文显示时
                isPasswordVisible = true;
            }

            // The type records the state after the toggle: 1 when the password is now shown and 0
            // when it is now masked. The same map goes to both events.
            Map<String, Object> map = new HashMap<>();
            map.put("type", isPasswordVisible ? 1 : 0);
            OmegaSDK.trackEvent("login_showPassWord_btn", map);
            OmegaSDK.trackEvent("newpswd_clear_ck", map);//同登页面打点，状态改变
        }
    }


}
