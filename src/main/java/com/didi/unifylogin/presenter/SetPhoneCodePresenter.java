/*
 * Finishes a phone number change from the verification code screen, which is titled for the old
 * number's code. nextOperate saves the typed code into the messenger and sends one setCell request
 * with the login token. The request carries the old cell, code and code type, and the new cell,
 * code and code type, all read from the messenger. A plain RpcService.Callback handles the reply.
 * Errno 0 finishes the flow with RESULT_OK. Other errnos show the server message, or a
 * network-error fallback, and clear the code.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class SetPhoneCodePresenter extends BaseCodePresenter {

    public SetPhoneCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void updateView() {
        // The base setup runs first, so the title set on the next line replaces any title set
        // there.
        super.updateView();
        view.setTitle(context.getString(R.string.login_unify_input_old_cell_code));
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        messenger.setCode(view.getCode());
        // Only the old-cell code is written to the messenger by this method; the new cell, new
        // code and new code type must already be there from earlier steps.
        SetCellParam param = new SetCellParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setNewCell(messenger.getNewCell())
                .setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).setCell(param, new RpcService.Callback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onSuccess(Object response) {
                handleSetCellResponse((BaseResponse) response);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }

            public void handleSetCellResponse(BaseResponse response) {
                // Loading is hidden before any branch, so null, success and error outcomes all
                // clear it.
                view.hideLoading();
                if (response == null) {
                    view.showError(context.getResources().getString(R.string.login_unify_net_error));
                    return;
                }
                switch(response.errno) {
                    case 0 :
                        view.onFlowFinish(Activity.RESULT_OK);
                        break;
                    default:
                        String errorMsg = response.error;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = context.getResources().getString(R.string.login_unify_net_error);
                        }
                        view.showError(errorMsg);
                        // Unlike ResetPwdPresenter, a failure here also empties the code input, so
                        // a rejected code is not sent again unchanged.
                        view.cleanCode();
                        break;
                }
            }
        });
    }
}
