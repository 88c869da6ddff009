/*
 * Shows the user's email status and, on request, asks the server to send an activation for that
 * email. Both methods show a loading state, build a SimpleParam from the context, the scene number
 * and the login token held by LoginStore, and pass a LoginServiceCallback subclass that reads the
 * response errno. An errno of 0 updates the view: the status and activation time for
 * getEmailState, or the activate dialog for toActivate. Any other errno makes the handler return
 * false.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.hotpatch.Hack;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IPreSetEmailPresenter;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IPreSetEmailView;

import java.io.IOException;

public class PreSetEmailPresenter extends LoginBasePresenter<IPreSetEmailView> implements IPreSetEmailPresenter {

    public PreSetEmailPresenter(@NonNull IPreSetEmailView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void getEmailState() {
        // Loading is shown before the request, but this class hides it itself only in the
        // onFailure override below.
        view.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).getEmailInfo(param, new LoginServiceCallback(view) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(BaseResponse response) {
                // The cast assumes getEmailInfo always delivers a GetEmailInfoResponse; any other
                // BaseResponse subtype would throw ClassCastException here.
                return handleEmailInfoResponse((GetEmailInfoResponse) response);
            }

            protected boolean handleEmailInfoResponse(GetEmailInfoResponse response) {
                boolean isSucc = true;
                // Only errno 0 counts as success. For example, errno 0 stores the returned email
                // through setHideEmail and passes emailStatus and activationTime to the view,
                // while errno 1 or any other value shows the error view and returns false.
                switch (response.errno) {
                    case 0:
                        messenger.setHideEmail(response.email);
                        PreSetEmailPresenter.this.view.upDateByState(response.emailStatus, response.activationTime);
                        break;
                    default:
                        isSucc = false;
                        PreSetEmailPresenter.this.view.showErrorView();
                        break;
                }
                return isSucc;
            }

            @Override
            public void onFailure(IOException e) {
                PreSetEmailPresenter.this.view.hideLoading();
                PreSetEmailPresenter.this.view.showErrorView();
            }
        });
    }

    @Override
    public void toActivate() {
        view.showLoading(null);
        SimpleParam param = new SimpleParam(context, getSceneNum())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).activateEmail(param, new LoginServiceCallback<BaseResponse>(view) {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            protected boolean handleResponse(BaseResponse response) {
                boolean isSucc = true;
                switch (response.errno) {
                    case 0:
                        PreSetEmailPresenter.this.view.showActivateDialog();
                        break;
                    // A non-zero errno makes no view call here; returning false is this handler's
                    // only signal of failure.
                    default:
                        isSucc = false;
                        break;
                }
                return isSucc;
            }
        });
    }
}
