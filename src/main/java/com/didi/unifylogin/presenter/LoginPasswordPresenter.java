/*
 * Handles phone-and-password sign-in, the jump to forgotten-password code login, and resuming
 * sign-in after a captcha. passwordLogin stores the password on the shared messenger and sends it.
 * When the server answers 41002 the presenter switches to the captcha state and sets
 * captchaPending, and captchaCheck later replays the login with the saved password only if that
 * flag is set and the captcha passed. On success it moves either to setting a password or to
 * filling in info, depending on the next state LoginFillerFragmentManager reports.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.manager.LoginFillerFragmentManager;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ILoginPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.CaptchaFragment;
import com.didi.unifylogin.view.ability.ILoginPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginPasswordPresenter extends LoginBasePresenter<ILoginPwdView>
        implements ILoginPasswordPresenter {

    private static LoginState initialState = LoginState.STATE_PASSWORD;
    /**
     * represent we call login API when captcha check success,
     * other wise it is call for other operation.
     */
    private boolean captchaPending = false;

    public LoginPasswordPresenter(@NonNull ILoginPwdView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void forgetPwd() {
        // The scene is set before the transform, so the code state starts with the forgot-password
        // scene in place.
        setScene(LoginScene.SCENE_FORGETPWD);
        transform(LoginState.STATE_CODE);
    }


    @Override
    public void captchaCheck() {
        // All three must hold: a login triggered the captcha, CaptchaFragment's static flag says
        // it passed, and a password is saved; a captcha opened while captchaPending is false
        // resends nothing.
        if (captchaPending && CaptchaFragment.isCaptchaPass
                && !TextUtil.isEmpty(messenger.getPassword())) {
            passwordLogin(messenger.getPassword());
        }
        // Cleared whether or not the retry ran, so one captcha result replays the login at most
        // once.
        captchaPending = false;
    }

    @Override
    public void passwordLogin(String password) {
        view.showLoading(null);
        // Every attempt, including a captcha replay, resets the scene to password login, replacing
        // the forgot-password scene that forgetPwd sets.
        setScene(LoginScene.SCENE_PWD_LOGIN);
        messenger.setPassword(password);
        SignInByPasswordParam param = new SignInByPasswordParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setPassword(messenger.getPassword());

        LoginModel.getNet(context).signInByPassword(param, new RpcService.Callback() {

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the sign-in call returns a BaseLoginSuccessResponse.
                handleLoginResponse((BaseLoginSuccessResponse) response);

            }

            public void handleLoginResponse(BaseLoginSuccessResponse response) {
                view.hideLoading();
                if (response == null) {
                    view.showError(R.string.login_unify_net_error);
                    return;
                }

                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                        if (shouldSetPassword()) {
                            transform(LoginState.STATE_PRE_SET_PWD);
                        } else {
                            goFillInfo();
                        }
                        break;

                    case 41002:
                        // The next state is cleared and the captcha is tied to the current cell
                        // before switching, and captchaPending is set so captchaCheck knows to
                        // resend the password.
                        messenger.setNextState(null);
                        messenger.setCaptchaCell(messenger.getCell());
                        transform(LoginState.STATE_CAPTCHA);
                        captchaPending = true;
                        break;

                    default:
                        view.showError(TextUtil.isEmpty(response.error)
                                ? context.getString(R.string.login_unify_net_error)
                                : response.error);

                        // Only the field is cleared; the messenger keeps the password, which
                        // captchaCheck may still read.
                        view.setPassword("");
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Network failures hide loading and show the generic error without changing state
                // or captchaPending.
                view.hideLoading();
                e.printStackTrace();
                view.showError(R.string.login_unify_net_error);
            }
        });
    }

    /**
     * True when the filler manager's next state, asked with null, is STATE_SET_PWD; a successful
     * login then goes to STATE_PRE_SET_PWD instead of goFillInfo.
     */
    private boolean shouldSetPassword() {
        return LoginState.STATE_SET_PWD == LoginFillerFragmentManager.getNextState(null);
    }

}
