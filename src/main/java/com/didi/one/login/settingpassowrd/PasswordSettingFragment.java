/*
 * Lets the user choose a new password and submits it in two server steps. setPassword first
 * fetches a public key for the stored phone and encrypts the typed password with Crytor.
 * sendSetPasswordRequest then sends the encrypted password with the returned rsakey, the code
 * CodeFragment saved in SmsCodeUtils, and the login token. One progress dialog spans both requests
 * and is dismissed on every ending branch. Success opens a non-cancelable dialog whose button
 * calls the host's onFinishOrJump; errors are shown to the user and reported as tracking events.
 */
package com.didi.one.login.settingpassowrd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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
import com.didi.one.login.model.SceneNum;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.LoginStore;
import com.didi.one.login.store.ResponseListener;
import com.didi.one.login.utils.Crytor;
import com.didi.one.login.utils.OmegaUtil;
import com.didi.one.login.utils.OneLoginTextWatcher;
import com.didi.one.login.utils.PasswordUtils;
import com.didi.one.login.utils.SmsCodeUtils;
import com.didi.one.login.view.LoginProgressDialog;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on LoginBaseFragment for mBaseActivity, mContext, showError, setTitleBarTxt and
 * onFinishOrJump.
 */
public class PasswordSettingFragment extends LoginBaseFragment {

    /**
     * Tracking events for opening this page, unmasking the password, and any set-password outcome.
     */
    private static final String TAB_SWITCH_EVENT = "setcode_tab_sw";
    private static final String CLEAR_EVENT = "setcode_clear_ck";
    private static final String OK_EVENT = "setcode_ok_ck";

    /**
     * Log tag used when encrypting the password throws.
     */
    private static String TAG = "PasswordSettingFragment";

    private ImageView passwordToggle;
    private EditText passwordInput;
    private TextView confirmButton;

    /**
     * True while the field shows plain text, which is the starting state set in initListener.
     * togglePasswordVisibility flips this flag and the icon together.
     */
    private boolean isPasswordHidden = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.one_login_layout_f_set_pwd, container, false);

        setTitleBarTxt(getString(R.string.one_login_str_set_password));

        initData();
        initView(view);
        initListener();

        // Tracked every time this view is created.
        OmegaSDK.trackEvent(TAB_SWITCH_EVENT);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passwordInput.requestFocus();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        passwordInput = (EditText) view.findViewById(R.id.et_password);
        passwordToggle = (ImageView) view.findViewById(R.id.pwd_control_btn);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_btn);
        // Stays disabled until the text watcher's validity check passes.
        confirmButton.setEnabled(false);
    }

    /**
     * The field starts unmasked, matching isPasswordHidden's initial true, before the listeners
     * are attached.
     */
    @Override
    protected void initListener() {
        //初始化设置密码输入框显示
        passwordInput.setTransformationMethod(null);

        passwordInput.addTextChangedListener(new OneLoginTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Rechecked on every edit, so deleting a character can disable confirm again. The
                // eye toggle shows only while there is text to mask or reveal.
                if (PasswordUtils.isValid(s.toString(), true)) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
                //添加密码显示隐藏功能

                passwordToggle.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });

        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
    }

    /**
     * 切换密码显示
     */

    private void togglePasswordVisibility() {
        // True means the text is currently plain, so the first tap masks it.
        if (isPasswordHidden) {
            // Password shown as plain text, mask it
            final int pos = passwordInput.getSelectionEnd();
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            passwordInput.setSelection(pos);
            passwordToggle.setImageResource(R.drawable.one_login_img_card_icon_login_password_hide_3x);
            isPasswordHidden = false;
        } else {
            // Password masked, show as plain text
            final int pos = passwordInput.getSelectionEnd();
            // Switching back to plain text sets the flag true and fires CLEAR_EVENT, which masking
            // does not.
            passwordInput.setTransformationMethod(null);
            passwordInput.setSelection(pos);
            passwordToggle.setImageResource(R.drawable.one_login_img_card_icon_login_password_display_3x);
            isPasswordHidden = true;
            //主动切换为显示时发送清零
            OmegaSDK.trackEvent(CLEAR_EVENT);
        }
    }


    /**
     * 设置密码
     */
    public void setPassword() {
        // Does nothing while detached, because the dialog and strings need an attached fragment.
        if (isAdded()) {

            // show progress
            LoginProgressDialog.showDialog(mBaseActivity, getString(R.string.one_login_str_pwd_setting), false);

            // 获取公钥
            GetPublicKeyParam param = new GetPublicKeyParam(mContext).setCell(LoginStore.getPhone());
            // The progress dialog opened above stays up through this request and the set-password
            // request that follows.
            LoginStore.getInstance().fetchPublicKey(param, new ResponseListener() {
                @Override
                public void onSuccess(Object obj) {
                    ResponseInfo rep = (ResponseInfo) obj;
                    handlePublicKeyResponse(rep);
                }

                public void handlePublicKeyResponse(ResponseInfo rep) {
                    // If the fragment detached before the key arrived, only the dialog is
                    // dismissed and nothing is sent.
                    if (isAdded()) {
                        // A present errno must be a decimal integer string, because valueOf
                        // throws otherwise. A missing or non-zero one is an error from the server.
                        switch (rep.getErrno() == null ? -101 : Integer.valueOf(rep.getErrno())) {
                            case 0:
                                // 获取公钥成功，对密码进行加密
                                String pubKey = rep.getPubkey();
                                // The rsakey is not used on the device; it is only forwarded with
                                // the encrypted password in the next request.
                                String rsaKey = rep.getRsakey();
                                String encodePassword = "";
                                // If encryption throws, the dialog closes and the break ends the
                                // flow with no message shown and no request sent.
                                try {
                                    encodePassword = Crytor.encodePassword(pubKey, passwordInput.getText().toString());
                                } catch (Exception e) {
                                    Log.d(TAG, e.getMessage(), e);
                                    // 无法加密密码
                                    //隐藏进度条
                                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                    break;
                                }

                                // Reached only when encryption succeeded; dismissing the dialog is
                                // left to the second request's handlers.
                                sendSetPasswordRequest(rsaKey, encodePassword);
                                break;
                            // Any non-zero errno ends here, including a missing one mapped to
                            // -101. The server's error text is shown and the errno is reported as
                            // errMsg.
                            default:
                                //隐藏进度条
                                LoginProgressDialog.dismissProgressDialogFragmentSafely();
                                showError(rep.getError());
                                HashMap<String, Object> params = new HashMap<String, Object>();
                                params.put("errMsg", rep.getErrno());
                                OmegaUtil.sendEvent("tong_p_x_changePassword_error", params);
                                break;
                        }
                    } else {
                        LoginProgressDialog.dismissProgressDialogFragmentSafely();
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    //隐藏进度条
                    LoginProgressDialog.dismissProgressDialogFragmentSafely();
                    // Network failure on the key request: a fixed message, and "network error" as
                    // errMsg.
                    showError(R.string.one_login_str_send_faild);
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("errMsg", "network error");
                    OmegaUtil.sendEvent("tong_p_x_changePassword_error", params);
                }
            });
        }
    }

    /**
     * Second step, run only after a key was fetched and the password was encrypted. The dialog
     * from setPassword is still showing here.
     */
    private void sendSetPasswordRequest(String rsaKey, String encodePassword) {
        // build request
        SetPasswordParam param = new SetPasswordParam(getContext())
                .cell(LoginStore.getPhone())
                .password(encodePassword)
                .rsakey(rsaKey)
                .code(SmsCodeUtils.getCode())
                .ticket(LoginStore.getToken())
                .scene(SceneNum.SCENE_SETTING_PASSWORD);

        // send set password request
        LoginStore.getInstance().setPassword(param, new ResponseListener() {
            @Override
            public void onSuccess(Object obj) {
                ResponseInfo rep = (ResponseInfo) obj;

                handleSetPasswordResult(rep);
            }

            /**
             * 处理设置密码的结果.
             *
             * @param resp 响应结果
             */
            public void handleSetPasswordResult(ResponseInfo resp) {
                //隐藏进度条
                LoginProgressDialog.dismissProgressDialogFragmentSafely();

                // The errno is read as a decimal integer: 0 leads to the success dialog, and any
                // other value to a toast with the server's text.
                switch (Integer.valueOf(resp.getErrno())) {
                    case 0:
                        // The dialog needs an attached fragment. When detached, success is still
                        // tracked but nothing is shown.
                        if (isAdded()) {
                            showSuccessDialog();
                        }
                        try {
                            Map map = new HashMap();
                            map.put("status", 1);
                            map.put("phone", LoginStore.getPhone());
                            // OK_EVENT fires on success, server error and network failure alike;
                            // only the two failure paths also send the change-password error
                            // event.
                            OmegaSDK.trackEvent(OK_EVENT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        // Errors here use a short toast rather than showError.
                        ToastHelper.showShortInfo(getActivity(), resp.getError());
                        try {
                            Map map = new HashMap();
                            map.put("status", 0);
                            map.put("phone", LoginStore.getPhone());
                            OmegaSDK.trackEvent(OK_EVENT);

                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("errMsg", resp.getErrno());
                            OmegaUtil.sendEvent("tong_p_x_changePassword_error", params);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                //隐藏进度条
                LoginProgressDialog.dismissProgressDialogFragmentSafely();

                // Network failure on the set-password request: a fixed toast and "network error"
                // as errMsg.
                ToastHelper.showShortInfo(getActivity(), com.didi.one.login.publiclib.R.string.one_login_str_send_faild);

                Map map = new HashMap();
                map.put("status", 0);
                map.put("phone", LoginStore.getPhone());
                OmegaSDK.trackEvent(OK_EVENT);

                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("errMsg", "network error");
                OmegaUtil.sendEvent("tong_p_x_changePassword_error", params);
            }
        });
    }

    private void showSuccessDialog() {
        AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(getActivity());
        // Not cancelable, so the user can leave only through the button. Its handler calls
        // onFinishOrJump, which SettingPasswordActivity implements by finishing.
        builder.setIcon(R.drawable.common_dialog_icon_correct)
                .setCancelable(false)
                .setMessage(getString(R.string.one_login_str_set_pwd_success))
                .setPositiveButton(getString(R.string.one_login_str_i_know), new AlertDialogFragment.OnClickListener() {
                    public void onClick(final AlertDialogFragment fragment, View which) {
                        onFinishOrJump();
                    }
                }).setPositiveButtonDefault();
        builder.create().show(getFragmentManager(), "success dialog");
    }
}
