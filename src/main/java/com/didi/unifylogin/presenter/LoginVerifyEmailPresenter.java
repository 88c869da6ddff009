/*
 * Completes a code sign-in by adding an email address to the cell, code and code type already held
 * in the shared messenger. verifyEmail checks the view's email, stores it on the messenger, and
 * sends the request through a LoginServiceCallback subclass. The callback has two paths:
 * handleResponse returns true only when errno is 0, while both onSuccess overloads route to
 * handleSuccess, which also shows the server's error for any other errno.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

public class LoginVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView>
        implements IVerifyEmailPresenter {
    public LoginVerifyEmailPresenter(@NonNull IVerifyEmailView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void verifyEmail() {
        // The only format check is non-empty and containing '@'; for example "a@" passes, while
        // "ab" shows the enter-a-valid-email error and sends no request.
        if (!TextUtil.isEmpty(view.getEmail()) && view.getEmail().contains("@")) {
            view.showLoading(null);
            // Stored on the messenger so the request below and saveLoginInfo both see it.
            messenger.setEmail(view.getEmail());
            SignInByCodeParam param = new SignInByCodeParam(context, getSceneNum()).setCell(messenger.getCell())
                  .setCode(messenger.getCode()).setCodeType(messenger.getCodeType()).setEmail(messenger.getEmail());

            LoginModel.getNet(context).signInByCode(param, new LoginServiceCallback(view) {
                @Override
                protected boolean handleResponse(BaseResponse response) {
                    // The cast assumes the sign-in call returns a BaseLoginSuccessResponse.
                    return checkSignInResult((BaseLoginSuccessResponse) response);
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    handleSuccess((BaseLoginSuccessResponse) response);
                }

                @Override
                public void onSuccess(Object response) {
                    handleSuccess((BaseLoginSuccessResponse) response);
                }

                public void handleSuccess(BaseLoginSuccessResponse response) {
                    // Loading is hidden before branching, so it ends on both success and error.
                    LoginVerifyEmailPresenter.this.view.hideLoading();
                    switch (response.errno) {
                        case 0:
                            LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                            goFillInfo();
                            break;

                        default:
                            // Server error text is shown when present, otherwise the generic
                            // network error string.
                            LoginVerifyEmailPresenter.this.view.showError(!TextUtils.isEmpty(response.error)
                                  ? response.error
                                  : LoginVerifyEmailPresenter.this.context.getResources()
                                  .getString(R.string.login_unify_net_error));
                            break;
                    }
                }

                // Hides loading, and for errno 0 saves the login, moves on and returns true; any
                // other errno returns false without showing an error here.
                protected boolean checkSignInResult(BaseLoginSuccessResponse response) {
                    LoginVerifyEmailPresenter.this.view.hideLoading();
                    boolean result = false;
                    switch (response.errno) {
                        case 0:
                            LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                            goFillInfo();
                            result = true;
                            break;
                        default:
                            break;
                    }
                    return result;
                }
            });
        } else {
            // Reached for an empty email or one without '@'; nothing is sent and the messenger
            // keeps its previous email.
            view.showError(context.getString(R.string.login_unify_input_right_email));
        }
    }
}
