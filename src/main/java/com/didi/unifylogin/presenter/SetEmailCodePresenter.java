/*
 * Completes an email change on the verification code screen. The typed code is saved to the
 * messenger and then sent with the cell, the new email held in the messenger, the login token and
 * the code type from BaseCodePresenter. On errno 0 the returned email is saved through LoginStore
 * and an information dialog is shown; its button finishes the flow with RESULT_OK. On any other
 * errno the entered code is cleared and the handler returns false.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyCodeView;

public class SetEmailCodePresenter extends BaseCodePresenter {

    public SetEmailCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);

        // The code is stored in the messenger first, and the param reads it back through getCode,
        // so the messenger holds the value that was actually sent.
        messenger.setCode(view.getCode());
        ResetEmailParam param = new ResetEmailParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setNewEmail(messenger.getNewEmail())
                .setTicket(LoginStore.getInstance().getToken())
                .setCodeType(getCodeType());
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
                // resetEmail is the same request ResetInputEmailPresenter uses, and both handlers
                // cast its result to SetEmailResponse; a different response type would throw
                // ClassCastException here.
                return handleSetEmailResponse((SetEmailResponse) response);
            }

            protected boolean handleSetEmailResponse(SetEmailResponse response) {
                boolean isSucc = true;
                switch (response.errno) {
                    case 0:
                        // The email saved is the one the server returned, not the one typed
                        // locally, so the store keeps whatever form the server sends back.
                        LoginStore.getInstance().setAndSaveHideEmail(response.email);

                        // The view is captured in a final local so the nested click listener can
                        // reach it. The flow ends only when the user taps the dialog button, not
                        // when the response arrives.
                        final IVerifyCodeView codeView = SetEmailCodePresenter.this.view;
                        codeView.showInfoDialog(
                                context.getString(R.string.login_unify_activated_dialog_title),
                                context.getString(R.string.login_unify_activated_dialog_msg),
                                context.getString(R.string.login_unify_str_know_btn),
                                new View.OnClickListener() {
                                    {
                                        if (Boolean.FALSE) {
                                            try {
                                                System.out.println(Hack.class);
                                            } catch (Throwable e) {}
                                        }
                                    }

                                    @Override
                                    public void onClick(View v) {
                                        codeView.onFlowFinish(Activity.RESULT_OK);
                                    }
                                });
                        break;

                    default:
                        // Clearing the code on failure makes the user enter a fresh code before
                        // trying again.
                        SetEmailCodePresenter.this.view.cleanCode();
                        isSucc = false;
                        break;
                }
                return isSucc;
            }
        });
    }
}
