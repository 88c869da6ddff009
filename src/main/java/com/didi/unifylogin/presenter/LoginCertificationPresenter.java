/*
 * Submits the user's name, last name and ID number together with the phone number and verification
 * code already held in the shared messenger as a code sign-in request, then reacts to the server's
 * errno. certification() first copies the view's fields into the messenger and then builds the
 * request from it. The response goes to an anonymous LoginServiceCallback whose handleResponse
 * reports whether the errno was dealt with here.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

public class LoginCertificationPresenter extends LoginBasePresenter<ICertificationView>
        implements ICertificationPresenter {
    public LoginCertificationPresenter(@NonNull ICertificationView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void certification() {
        view.showLoading(null);
        // The messenger is filled first because the request below reads every field back from it,
        // and saveLoginInfo later receives this same messenger.
        messenger.setName(view.getName()).setLastName(view.getLastName()).setIdNum(view.getIdNum());
        SignInByCodeParam param = new SignInByCodeParam(context, getSceneNum()).setCell(messenger.getCell())
                .setCode(messenger.getCode()).setCodeType(messenger.getCodeType()).setName(messenger.getName())
                .setLastName(messenger.getLastName()).setIdNum(messenger.getIdNum());

        LoginModel.getNet(context).signInByCode(param, new LoginServiceCallback(view) {
            @Override
            protected boolean handleResponse(BaseResponse response) {
                // The cast assumes signInByCode delivers a BaseLoginSuccessResponse to this
                // callback.
                return checkSignInResponse((BaseLoginSuccessResponse) response);
            }

            // Returns true only for errno 0 and 41010, which are handled here, and false for any
            // other errno.
            protected boolean checkSignInResponse(BaseLoginSuccessResponse response) {
                boolean result = false;
                switch (response.errno) {
                    case 0:
                        // Saving comes before goFillInfo, so whatever goFillInfo moves on to runs
                        // with the login info already stored.
                        LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                        goFillInfo();
                        new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                        result = true;
                        break;
                    case 41010:
                        // Prefers the server's error text and falls back to the generic network
                        // error string when that text is null or empty.
                        LoginCertificationPresenter.this.view.showError(!TextUtils.isEmpty(response.error)
                                ? response.error
                                : LoginCertificationPresenter.this.context.getResources()
                                .getString(R.string.login_unify_net_error));

                        // Unlike the success branch, this errno leaves the user on the current
                        // screen with only an error shown and a failure event sent.
                        new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                        result = true;
                        break;
                    default:
                        break;
                }
                return result;
            }
        });

    }
}
