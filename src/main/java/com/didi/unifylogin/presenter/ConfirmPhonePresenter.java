/*
 * Confirms the user's old phone number. updateView reduces the input screen to a title, subtitle
 * and back button. nextOperate stores the entered number in the messenger and asks the server for
 * the identity of that cell, and handleIdentityResponse decides the next step from the reply.
 * Errno 0 moves the flow to the new-phone state, errno 41009 shows a no-account dialog that
 * cancels the flow, and any other errno or a network failure shows an error text. The loading
 * indicator shown in nextOperate is hidden on every path of the reply.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.thirdpartylogin.base.AbsThirdPartyLoginBase;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IInputPhonePresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IInputPhoneView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * @description 确认老手机号
 */
public class ConfirmPhonePresenter extends LoginBasePresenter<IInputPhoneView> implements IInputPhonePresenter {

    public ConfirmPhonePresenter(@NonNull IInputPhoneView view, @NonNull Context context) {
        super(view, context);

    }

    @Override
    public void updateView() {
        // The base setup runs first, so the title, subtitle and visibility calls after it are the
        // last values applied and decide what this screen shows.
        super.updateView();
        view.setTitle(context.getString(R.string.login_unify_confirm_old_cell_title));
        view.setSubTitle(context.getString(R.string.login_unify_confirm_old_cell_sub_title));
        // Hides the other-way entry, the law text and the third-party login views, leaving only
        // the number field for this check.
        view.setOtherWaVisibility(false);
        view.updateLawLayoutVisibility(false);
        view.setTitleBarLeftVisible(true);
        view.hideThirdPartyView();
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        // The entered number is written to the messenger before the request, and the param reads
        // it back from there, so the messenger holds this cell even when the check fails.
        messenger.setCell(view.getPhone());

        GetIdentityParam param = new GetIdentityParam(context, messenger.getSceneNum())
                .setCell(messenger.getCell());
        LoginModel.getNet(context).getIdentity(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleIdentityResponse(baseResponse);
            }

            @Override
            public void onFailure(IOException e) {
                // On a network failure handleIdentityResponse is not reached, so the loading shown
                // above has to be hidden here.
                view.hideLoading();
                view.showError(context.getString(R.string.login_unify_net_error));
            }
        });
    }

    @Override
    public void retrieveAccount() {
    }

    @Override
    public void getThirdPartyToken(AbsThirdPartyLoginBase thirdPartyLoginBase) {

    }

    @Override
    public void goLogin(int forgive) {

    }

    protected void handleIdentityResponse(BaseResponse response) {
        view.hideLoading();
        // A null body is treated the same as a network failure.
        if (response == null) {
            view.showError(context.getString(R.string.login_unify_net_error));
            return;
        }
        switch (response.errno) {
            case 41009:
                // Errno 41009 shows the no-account dialog. Its button ends the whole flow as
                // cancelled instead of letting the user retry.
                view.showInfoDialog(context.getString(R.string.login_unify_verify_dialog_not_find_account_title),
                        context.getString(R.string.login_unify_verify_dialog_not_find_account_message),
                        context.getString(R.string.login_unify_verify_dialog_know_button), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                view.onFlowFinish(Activity.RESULT_CANCELED);
                            }
                        });
                // The tracking event is sent when the dialog is shown, not when its button is
                // pressed.
                new LoginOmegaUtil("tone_p_x_phoecheck_noid_sw").send();
                break;
            case 0:
                // Errno 0 means the old number is confirmed, and the flow moves on to entering the
                // new phone.
                transform(LoginState.STATE_NEW_PHONE);
                break;
            default:
                // Uses the server's error text when there is one; an empty or null text falls back
                // to the generic network error string.
                view.showError(TextUtil.isEmpty(response.error)
                        ? context.getString(R.string.login_unify_net_error)
                        : response.error);
                break;
        }
    }

}
