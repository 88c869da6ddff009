/*
 * Handles the verification-code screen of the forgot-password flow. nextOperate stores the typed
 * code in the messenger and sends it with the cell and code type to forgetPassword.
 * handleCodeResponse then hides the loading indicator and routes by errno to the
 * email-verification state, a status-exception dialog that cancels the flow, an identity-auth
 * prompt, or the set-password state. Any other errno shows the error text and clears the typed
 * code. getChoices extends the base choice list with a retrieve entry under two conditions.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.List;

/**
 * 忘记密码输入动态密码界面业务处理器
 */
public class ForgetPwdCodePresenter extends BaseCodePresenter {

    public ForgetPwdCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        view.showLoading(null);
        // The code goes into the messenger first, because the param below reads every field from
        // the messenger.
        messenger.setCode(view.getCode());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType());
        LoginModel.getNet(context).forgetPassword(param, new RpcService.Callback<BaseLoginSuccessResponse>() {
            @Override
            public void onSuccess(BaseLoginSuccessResponse baseResponse) {
                handleCodeResponse(baseResponse);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                // This branch passes the string resource id to showError, while the default branch
                // of handleCodeResponse passes resolved text.
                view.showError(R.string.login_unify_net_error);
            }
        });
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built once and cached in choiceItems, and later calls return that same list.
        // As a result, the login-state and config checks run only on the first call.
        if (choiceItems == null) {
            choiceItems = super.getChoices();
            // The retrieve entry (item id 2) is added only when no user is logged in and retrieve
            // is not turned off in LoginPreferredConfig.
            if (!OneLoginFacade.getStore().isLoginNow() && !LoginPreferredConfig.isCloseRetrieve()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(2, context.getString(R.string.login_unify_choice_retrieve)));
            }
        }
        return choiceItems;
    }

    /**
     * Called only from handleCodeResponse, for errno 41006.
     */
    private void showStatusExceptionDialog() {
        view.showInfoDialog(context.getString(R.string.login_unify_verify_dialog_status_exception_title),
                context.getString(R.string.login_unify_verify_dialog_status_exception_message),
                context.getString(R.string.login_unify_verify_dialog_know_button), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acknowledging the status-exception dialog ends the flow as cancelled.
                        view.onFlowFinish(Activity.RESULT_CANCELED);
                    }
                });
    }

    protected void handleCodeResponse(BaseLoginSuccessResponse response) {
        view.hideLoading();
        // A null response is handled like a network failure.
        if (response == null) {
            view.showError(R.string.login_unify_net_error);
            return;
        }

        switch (response.errno) {
            case 41012:
                transform(LoginState.STATE_VERIFY_EMAIL);
                break;
            case 41006:
                showStatusExceptionDialog();
                break;
            case 41015:
                view.showIdentityAuthPromptInfo();
                break;
            case 41004:
                transform(LoginState.STATE_SET_PWD);
                break;
            default:
                view.showError(TextUtil.isEmpty(response.error)
                        ? context.getString(R.string.login_unify_net_error)
                        : response.error);
                // After an errno not listed above, the entered code is cleared so the user types a
                // new one.
                view.cleanCode();
                break;

        }
    }


}
