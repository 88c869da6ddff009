/*
 * Finishes the forgot-password flow by sending the new password. setPassword builds one
 * forgetPassword request from everything gathered in the messenger (cell, code, code type, email,
 * ID number and names), plus the new password and the stored token as ticket. On errno 0,
 * handleSetPwdResponse saves the login info and ends the flow with RESULT_OK. Otherwise it shows
 * an error and, when no user is logged in, sends a failure event carrying the errno.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 忘记密码设置密码界面业务处理器
 */
public class ForgetSetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {

    public ForgetSetPwdPresenter(@NonNull ISetPwdView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void setPassword(String pwd) {
        view.showLoading(null);
        // The request type is the same one the certification, code and email steps send; any field
        // an earlier step did not set is passed as whatever the messenger holds.
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setEmail(messenger.getEmail())
                .setIdNum(messenger.getIdNum())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName())
                .setNewPassword(pwd)
                .setTicket(LoginStore.getInstance().getToken());

        LoginModel.getNet(context).forgetPassword(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse response) {
                handleSetPwdResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    protected void handleSetPwdResponse(BaseLoginSuccessResponse response) {
        view.hideLoading();
        // A null response is handled like a network failure and skips the failure event.
        if (response == null) {
            view.showError(context.getResources().getString(R.string.login_unify_net_error));
            return;
        }

        switch (response.errno) {
            case 0:
                // Login info is saved before the flow finishes with RESULT_OK, so it is already stored
                // when the flow ends.
                LoginStore.getInstance().saveLoginInfo(response, getMessenger());
                view.onFlowFinish(Activity.RESULT_OK);
                break;
            default:
                // Uses the server's error text when it is non-empty, and otherwise the generic
                // network error string.
                view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                if (!OneLoginFacade.getStore().isLoginNow()) {
                    new LoginOmegaUtil("tone_p_x_login_fail_sw").add("errno", response.errno).send();
                }
                break;
        }
    }

}
