/*
 * Checks a password against the logged-in account. It sends the stored phone number, the given
 * password and the stored token to the verifyPassword endpoint. No token check is made before
 * sending. Results go to an optional listener: errno 0 calls onSucess, and any other errno calls
 * onFail with the server's code and message. A null response or an IO failure calls onFail with
 * code -1 and the local network-error string.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class PasswordVerifyManager {

    private LoginListeners.PasswordVerifyListener passwordVerifyListener;

    public PasswordVerifyManager setListener(LoginListeners.PasswordVerifyListener listener) {
        this.passwordVerifyListener = listener;
        return this;
    }

    /**
     * context is final so the anonymous callback can load the error string resource from it.
     */
    public void passwordVerify(final Context context, String password) {
        VerifyPasswordParam param = new VerifyPasswordParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        param.setCell(LoginStore.getInstance().getPhone()).setPassword(password).setTicket(
                LoginStore.getInstance().getToken());
        LoginModel.getNet(context).verifyPassword(param, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                onPasswordVerifyResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                // The listener is optional, so each call into it is guarded. Without a listener,
                // every result is dropped silently.
                if (passwordVerifyListener != null) {
                    // The same code -1 and text are used for a null response below, so a caller
                    // cannot tell an IO failure from an empty reply.
                    passwordVerifyListener.onFail(-1,
                            context.getString(R.string.login_unify_net_error));
                }
            }

            public void onPasswordVerifyResponse(BaseResponse response) {
                if (response == null) {
                    if (passwordVerifyListener != null) {
                        passwordVerifyListener.onFail(-1,
                                context.getString(R.string.login_unify_net_error));
                    }
                    return;
                }
                // errno 0 means success. Any other value, say 40001, is handed to onFail unchanged
                // together with response.error.
                switch (response.errno) {
                    case 0:
                        if (passwordVerifyListener != null) {
                            passwordVerifyListener.onSucess();
                        }
                        break;
                    default:
                        if (passwordVerifyListener != null) {
                            passwordVerifyListener.onFail(response.errno, response.error);
                        }
                        break;
                }
            }
        });
    }
}
