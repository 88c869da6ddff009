/*
 * Handles the email step of the forgot-password flow. verifyEmail rejects an empty address, or one
 * without '@', before any network call. It then stores the email in the messenger and sends it
 * with the cell, code and code type to forgetPassword. Only errno 41004 is handled here, and it
 * moves the flow to the set-password state.
 */
package com.didi.unifylogin.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.presenter.LoginBasePresenter;
import com.didi.unifylogin.presenter.ability.IVerifyEmailPresenter;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.simplifycode.LoginServiceCallback;
import com.didi.unifylogin.view.ability.IVerifyEmailView;

/**
 *  @description 通过邮箱修改密码
 */
public class ForgetVerifyEmailPresenter extends LoginBasePresenter<IVerifyEmailView>
                                        implements IVerifyEmailPresenter {
    public ForgetVerifyEmailPresenter(@NonNull IVerifyEmailView view, @NonNull Context context) {
        super(view, context);
    }

    @Override
    public void verifyEmail() {
        // This is only a minimal check. Any text containing '@', such as "a@", passes. An empty or
        // null value, or "abc", shows the input error without a request and without showing
        // loading.
        if (TextUtil.isEmpty(view.getEmail()) || !view.getEmail().contains("@")) {
            view.showError(context.getString(R.string.login_unify_input_right_email));
            return;
        }

        view.showLoading(null);
        // Stored before the param is built, because the param reads the email back from the
        // messenger.
        messenger.setEmail(view.getEmail());
        ForgetPasswordParam param = new ForgetPasswordParam(context, getSceneNum())
                .setCell(messenger.getCell())
                .setCode(messenger.getCode())
                .setCodeType(messenger.getCodeType())
                .setEmail(messenger.getEmail());

        LoginModel.getNet(context).forgetPassword(param, new LoginServiceCallback(view) {
            @Override
            protected boolean handleResponse(BaseResponse response) {
                return handleVerifyEmailResponse((BaseLoginSuccessResponse) response);
            }
        });
    }

    /**
     * Returns true for errno 41004 after moving to the set-password state; every other errno
     * returns false to LoginServiceCallback.
     */
    protected boolean handleVerifyEmailResponse(BaseLoginSuccessResponse response) {
        switch (response.errno) {
            case 41004:
                transform(LoginState.STATE_SET_PWD);
                return true;
            default:
                break;
        }
        return false;
    }


}
