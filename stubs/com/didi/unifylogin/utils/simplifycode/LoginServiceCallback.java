package com.didi.unifylogin.utils.simplifycode;

import android.text.TextUtils;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.view.ability.ILoginBaseFragment;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * Stand-in for the new login kit's reply handler: hides the loading, lets handleResponse take the
 * reply and shows the server's error for one it did not take.
 */
public abstract class LoginServiceCallback<T extends BaseResponse> implements RpcService.Callback<T> {
    protected final ILoginBaseFragment view;

    public LoginServiceCallback(ILoginBaseFragment view) {
        this.view = view;
    }

    protected abstract boolean handleResponse(T response);

    @Override
    public void onSuccess(T response) {
        view.hideLoading();
        if (response == null) {
            view.showError(R.string.login_unify_net_error);
        } else if (!handleResponse(response)) {
            if (TextUtils.isEmpty(response.error)) {
                view.showError(R.string.login_unify_net_error);
            } else {
                view.showError(response.error);
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        view.hideLoading();
        view.showError(R.string.login_unify_net_error);
    }
}
