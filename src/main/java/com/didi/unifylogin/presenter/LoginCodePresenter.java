/*
 * Signs the user in with the phone number and the verification code typed into the view, then
 * routes on the server's errno. Success stores the login and moves on, two errno values lead to
 * email verification or an identity prompt, and any other errno shows the error and clears the
 * code. nextOperate copies the code into the shared messenger before building the request, and
 * both callback paths hide the loading shown at the start.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginCodePresenter extends BaseCodePresenter {

    public LoginCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        // Stored on the messenger first, since the request reads cell, code type and code back
        // from it.
        messenger.setCode(view.getCode());
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneNum()).setCell(messenger.getCell())
                .setCodeType(messenger.getCodeType()).setCode(messenger.getCode());
        LoginModel.getNet(context).signInByCode(param, new RpcService.Callback() {
            @Override
            public void onSuccess(Object response) {
                // The cast assumes the sign-in call returns a BaseLoginSuccessResponse.
                handleLoginResponse((BaseLoginSuccessResponse) response);
            }

            public void handleLoginResponse(BaseLoginSuccessResponse response) {
                view.hideLoading();
                // A null response is treated like a network failure: the generic error is shown
                // and no state changes.
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                switch (response.errno) {
                    case 0:
                        LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                        goFillInfo();
                        break;
                    case 41012:
                        // Moves to the email verification state; the messenger still holds the
                        // cell and code set above.
                        transform(LoginState.STATE_VERIFY_EMAIL);
                        break;

                    case 41015:
                        view.showIdentityAuthPromptInfo();
                        break;

                    default:
                        // Server error text wins, with the generic network error as fallback when
                        // it is null or empty.
                        view.showError(!TextUtils.isEmpty(response.error)
                                ? response.error
                                : context.getResources().getString(R.string.login_unify_net_error));

                        // The typed code is cleared so a new one must be entered, and the failure
                        // event carries the errno that was received.
                        view.cleanCode();
                        new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                .add("errno", response.errno)
                                .send();
                        break;
                }
            }

            @Override
            public void onFailure(IOException e) {
                // Transport failures skip errno handling entirely and show the generic network
                // error.
                view.hideLoading();
                view.showError(R.string.login_unify_net_error);
            }
        });
    }

}
