/*
 * Sets a password for the account identified by the cell number in the messenger. The ticket is
 * the temporary token from LoginStore, not the regular login token. The class extends
 * LoginBaseFillerPresenter, so on errno 0 it does not finish the flow itself but calls
 * goFillNextInfo to continue. Failures show the server's error text or a network-error fallback.
 * The failure event is recorded only when OneLoginFacade.getStore().isLoginNow() returns false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.ISetPwdPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.ISetPwdView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SetPwdPresenter extends LoginBaseFillerPresenter<ISetPwdView> implements ISetPwdPresenter {

    public SetPwdPresenter(@NonNull ISetPwdView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void setPassword(String pwd) {
        view.showLoading(null);
        // getTemporaryToken is used here, while the other presenters in this package take getToken
        // for their ticket.
        SetPasswordParam param = new SetPasswordParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getTemporaryToken())
                .setCell(getMessenger().getCell())
                .setNewPassword(pwd);
        LoginModel.getNet(context).setPassword(param, new RpcService.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleSetPasswordResponse((BaseResponse) response);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }

            public void handleSetPasswordResponse(BaseResponse response) {
                // Hiding loading first means the null, success and error branches all leave the
                // screen without a loading state.
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }

                switch (response.errno) {
                    case 0:
                        // Success hands control to goFillNextInfo from the filler base class
                        // instead of calling onFlowFinish, so the next step decides how the flow
                        // continues.
                        goFillNextInfo();
                        break;
                    default:
                        String errorMsg = response.error;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = context.getResources().getString(R.string.login_unify_net_error);
                        }
                        view.showError(errorMsg);
                        // The errno event is skipped while isLoginNow is true; for example, errno
                        // 3 during an active login shows the error but sends no tracking event.
                        if (!OneLoginFacade.getStore().isLoginNow()) {
                            new LoginOmegaUtil("tone_p_x_login_fail_sw")
                                    .add("errno", response.errno).send();
                        }
                        break;
                }
            }

        });
    }
}
