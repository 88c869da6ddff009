/*
 * Submits the first name, last name and email entered during email registration. fillInInfo sends
 * them to setEmail, with the temporary token from LoginStore as ticket. On errno 0,
 * handleSetEmailResponse saves the returned email through LoginStore and continues with
 * goFillNextInfo. Any other errno shows the server's error text or the network-error fallback, and
 * errno 51002 also sends a tracking event.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBaseFillerPresenter;
import com.didi.unifylogin.presenter.ability.IInputInfoPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.view.ability.IInputInfoView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * 邮箱注册姓名邮箱输入界面业务处理器
 */
public class InputInfoPresenter extends LoginBaseFillerPresenter<IInputInfoView> implements IInputInfoPresenter {

    public InputInfoPresenter(@NonNull IInputInfoView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void fillInInfo() {
        view.showLoading(null);
        // Uses the temporary token from LoginStore, whereas the forgot-password request uses
        // getToken().
        SetEmailParam param = new SetEmailParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getTemporaryToken())
                .setFirstName(view.getFirstName())
                .setLastName(view.getLastName())
                .setNewEmail(view.getEmail());

        LoginModel.getNet(context).setEmail(param, new RpcService.Callback<SetEmailResponse>() {
            @Override
            public void onSuccess(SetEmailResponse response) {
                handleSetEmailResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    private void handleSetEmailResponse(SetEmailResponse response) {
        // Loading is hidden before branching, so every result leaves the screen usable.
        view.hideLoading();
        switch (response.errno) {
            case 0:
                // Saves response.email, the value returned by the server, not the text typed into
                // the view.
                LoginStore.getInstance().setAndSaveHideEmail(response.email);
                goFillNextInfo();
                break;
            default:
                // Errno 51002 only adds a tracking event; its error is still shown below like any
                // other.
                if (response.errno == 51002) {
                    new LoginOmegaUtil("tone_p_x_email_reg").send();
                }
                view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                break;
        }
    }


}
