/*
 * Sends the user's name, last name and ID number as a forgot-password request, together with the
 * cell, code and code type already held in the messenger, and reacts to the two certification
 * results. certification copies the view's fields into the messenger first, so the request reads
 * the same values that later steps will read. The reply goes through LoginServiceCallback, whose
 * handleResponse hands it to handleCertificationResponse.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.ICertificationPresenter;
import com.didi.unifylogin.utils.LoginOmegaUtil;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.ICertificationView;

/**
 *  @description 忘记密码输入姓名/身份证号码
 */
public class ForgetCertificationPresenter extends LoginBasePresenter<ICertificationView> implements ICertificationPresenter {


    public ForgetCertificationPresenter(@NonNull ICertificationView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void certification() {
        view.showLoading(null);
        // The chained setters store all three fields before the param below reads them back from
        // the messenger.
        messenger.setName(view.getName()).setLastName(view.getLastName()).setIdNum(view.getIdNum());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setName(messenger.getName())
                .setLastName(messenger.getLastName())
                .setIdNum(messenger.getIdNum());
        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback(view) {
            @Override
            protected boolean handleResponse(BaseResponse response) {
                // The cast relies on forgetPassword delivering a BaseLoginSuccessResponse.
                return handleCertificationResponse((BaseLoginSuccessResponse) response);
            }
        });
    }

    /**
     * Returns true for only two errnos. Errno 41004 moves to the set-password state and logs a
     * success event. Errno 41010 shows the server text, or the network-error fallback, and logs a
     * failure event. Any other errno returns false to LoginServiceCallback.
     */
    protected boolean handleCertificationResponse(BaseLoginSuccessResponse response) {
        switch (response.errno) {
            case 41004:
                transform(LoginState.STATE_SET_PWD);
                new LoginOmegaUtil("tone_p_x_idcheck_success_sw").send();
                return true;
            case 41010:
                view.showError(!TextUtils.isEmpty(response.error) ? response.error : context.getResources().getString(R.string.login_unify_net_error));
                new LoginOmegaUtil("tone_p_x_idcheck_fail_sw").send();
                return true;
            default:
                break;
        }
        return false;
    }
}
