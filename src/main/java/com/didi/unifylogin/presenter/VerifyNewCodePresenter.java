/*
 * Submits a new phone number and the verification code sent to it to rebind the account, then acts
 * on the server's errno. setCell fills a SetCellParam from the shared messenger (old cell, new
 * cell, new code and new code type) plus the stored token, sends it, and hands the reply to
 * handleResponse. handleResponse then finishes the flow, changes state, starts a four-element
 * check, goes back or shows an error. The phone and code-type accessors read and write the
 * messenger's new-number fields, so inherited code handling acts on the new number, not the old
 * one.
 */
package com.didi.unifylogin.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.api.LoginPreferredConfig;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.CertificationController;
import com.didi.unifylogin.utils.LoginChoicePopUtil;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.view.ability.IVerifyCodeView;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VerifyNewCodePresenter extends BaseCodePresenter {

    public VerifyNewCodePresenter(@NonNull IVerifyCodeView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void nextOperate() {
        // This always passes false, so a 41003 reply goes on to start the four-element check.
        setCell(false);
    }


    /**
     * 提交新手机号及其验证码，完成换绑
     */
    public void setCell(final boolean skipFourElements) {
        view.showLoading(null);
        // The entered code has to be stored first, because the param below reads it back through
        // messenger.getNewCode().
        messenger.setNewCode(view.getCode());
        SetCellParam param = new SetCellParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setNewCell(messenger.getNewCell())
                .setNewCode(messenger.getNewCode())
                .setNewCodeType(messenger.getNewCodeType())
                .setTicket(LoginStore.getInstance().getToken());
        LoginModel.getNet(context).setCell(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse(baseResponse, skipFourElements);
            }

            @Override
            public void onFailure(IOException e) {
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.login_unify_net_error));
            }
        });
    }

    private void handleResponse(BaseResponse baseResponse, boolean skipFourElements) {
        // Loading is hidden before any branch runs, so a null reply and every errno leave the view
        // unblocked.
        view.hideLoading();
        if (baseResponse == null) {
            view.showError(context.getResources().getString(R.string.login_unify_net_error));
            return;
        }

        switch (baseResponse.errno) {
            case 0:
                // The new number is saved as the stored phone and the flow closes with RESULT_OK
                // only when errno is 0.
                LoginStore.getInstance().setAndSavePhone(messenger.getNewCell());
                view.onFlowFinish(Activity.RESULT_OK);
                break;
            case 41000:
                transform(LoginState.STATE_CODE);
                break;
            case 41003://需要四要素验证
                // When skipFourElements is true, a 41003 reply does nothing further, and loading
                // is already hidden.
                if (!skipFourElements) {
                    CertificationController.checkFourElements(view.getBaseActivity(), messenger.getCell());
                }
                break;
            case 41007:
                view.showError(context.getString(R.string.login_unify_phone_has_been_registed));
                view.goBack();
                // The event name depends on the scene: SCENE_RETRIEVE sends the first name, and
                // every other scene sends the second.
                new LoginOmegaUtil(messenger.getScene() == LoginScene.SCENE_RETRIEVE ? "tone_p_x_phoecheck_phoereg_sw" : "tone_p_x_phoechge_phoereg_sw")
                        .send();
                break;
            default:
                // The server's error text is shown when it is non-empty, otherwise the generic
                // network error. The code field is then cleared so the user can enter it again.
                view.showError(TextUtils.isEmpty(baseResponse.error) ?
                        context.getResources().getString(R.string.login_unify_net_error) : baseResponse.error);
                view.cleanCode();
                break;
        }
    }

    @Override
    public List<LoginChoicePopUtil.ChoiceItem> getChoices() {
        // The list is built once and cached in choiceItems, so later calls return it unchanged
        // even if the voice setting changes. When voice is closed, the cached list stays empty.
        if (choiceItems == null) {
            choiceItems = new ArrayList<>();
            if (!LoginPreferredConfig.isCloseVoice()) {
                choiceItems.add(new LoginChoicePopUtil.ChoiceItem(1, context.getString(R.string.login_unify_choice_voice)));
            }
        }
        return choiceItems;
    }

    @Override
    public String getPhone() {
        return messenger.getNewCell();
    }

    @Override
    public int getCodeType() {
        return messenger.getNewCodeType();
    }

    @Override
    public void setCodeType(int type) {
        messenger.setNewCodeType(type);
    }
}
