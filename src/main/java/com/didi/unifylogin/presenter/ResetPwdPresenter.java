/*
 * Changes the user's password with one resetPassword request. The request carries the old and new
 * passwords from the view, the cell number from the messenger and the login token. A plain
 * RpcService.Callback is used, so this class handles loading, null responses and error text
 * itself. Errno 0 ends the flow with Activity.RESULT_OK and records a success event. Any other
 * errno shows the server's message, or a generic network-error string when that message is empty,
 * and records an error event that carries the errno.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IResetPasswordPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IRestPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class ResetPwdPresenter extends LoginBasePresenter<IRestPwdView> implements IResetPasswordPresenter {

    public ResetPwdPresenter(@NonNull IRestPwdView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void resetPassword() {
        // The scene is set before the param is built because the param takes
        // messenger.getSceneNum(); swapping these lines would send the previous scene number.
        messenger.setScene(LoginScene.SCENE_SET_PWD);
        view.showLoading(null);
        ResetPasswordParam param = new ResetPasswordParam(context, messenger.getSceneNum())
                .setCell(messenger.getCell())
                .setPassword(view.getOldPwd())
                .setNewPassword(view.getNewPwd())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).resetPassword(param, new RpcService.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleResetPasswordResponse((BaseResponse) response);
            }

            @Override
            public void onFailure(IOException e) {
                // A transport IOException and a null response body both end in the same generic
                // network-error message.
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }

            public void handleResetPasswordResponse(BaseResponse response) {
                // Loading is hidden first, so every outcome below, including the null check,
                // leaves no loading indicator behind.
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                switch (response.errno) {
                    case 0:
                        view.onFlowFinish(Activity.RESULT_OK);
                        new LoginOmegaUtil("tone_p_x_pswdchge_success_sw").send();
                        break;
                    default:
                        String errorMsg = response.error;
                        // TextUtils.isEmpty covers both null and an empty string, so the user
                        // never sees a blank error; for example, errno 5 with no error text shows
                        // the network-error string instead.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = context.getResources().getString(R.string.login_unify_net_error);
                        }
                        view.showError(errorMsg);
                        new LoginOmegaUtil("tone_p_x_pswdchge_old_error_sw")
                                .add("errno", response.errno).send();
                        break;
                }
            }

        });
    }
}
