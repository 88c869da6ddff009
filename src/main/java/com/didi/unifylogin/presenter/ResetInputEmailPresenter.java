/*
 * Submits the new email typed on the input screen. The address is first copied into the shared
 * messenger and then sent in a ResetEmailParam together with the cell number and the login token.
 * The response handler moves the flow to the code-entry state when the server answers errno 41000.
 * Every other errno, including 0, is treated as failure.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IInputEmailView;

public class ResetInputEmailPresenter extends LoginBasePresenter<IInputEmailView> implements IInputEmailPresenter {

    public ResetInputEmailPresenter(@NonNull IInputEmailView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void resetEmail() {
        view.showLoading(null);
        // The email is stored in the messenger before the param is built, and the param reads it
        // back from there. This way the code step, SetEmailCodePresenter, sends the same value
        // through messenger.getNewEmail.
        messenger.setNewEmail(view.getNewEmail());
        ResetEmailParam param = new ResetEmailParam(context, getSceneNum())
                .setNewEmail(messenger.getNewEmail())
                .setCell(messenger.getCell())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).resetEmail(param, new LoginServiceCallback(view) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(BaseResponse response) {
                return handleSetEmailResponse((SetEmailResponse) response);
            }

            protected boolean handleSetEmailResponse(SetEmailResponse response) {
                boolean isSucc = true;
                // Errno 51002 only sends an extra LoginOmegaUtil event. It still falls to the
                // default branch and returns false.
                if (response.errno == 51002) {
                    new LoginOmegaUtil("tone_p_x_email_reg").send();
                }
                switch (response.errno) {
                    // 41000 is the only success branch. Here transform switches to
                    // LoginState.STATE_CODE instead of finishing the flow, so the email change is
                    // completed later on the code screen.
                    case 41000:
                        transform(LoginState.STATE_CODE);
                        break;

                    default:
                        isSucc = false;
                        break;
                }
                return isSucc;
            }
        });
    }
}
