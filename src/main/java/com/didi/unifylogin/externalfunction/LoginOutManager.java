/*
 * Logs the current user out, but only when the store says someone is logged in. It sends a
 * sign-off request carrying the stored token, then clears local login state and calls every
 * registered logout listener. The cleanup does not wait for the server's answer, and the callback
 * ignores both the reply and network errors.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;

import com.didi.unifylogin.api.OneLoginFacade;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.ListenerManager;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class LoginOutManager {

    public void loginOut(Context context) {
        if (OneLoginFacade.getStore().isLoginNow()) {
            SignOffParam param = new SignOffParam(context, LoginScene.SCENE_LOGINOUT.getSceneNum());
            // The token is read here, before the local cleanup below runs, so the sign-off request
            // still carries it.
            param.setTicket(LoginStore.getInstance().getToken());
            LoginModel.getNet(context).signOff(param, new RpcService.Callback<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    onSignOffResponse(response);
                }

                @Override
                public void onFailure(IOException e) {}

                public void onSignOffResponse(BaseResponse response) {}
            });
            // This runs right after the request is issued, not inside the callback. Local state is
            // cleared whether or not the server sign-off succeeds.
            LoginStore.getInstance().loginOutClean();
            // Listeners run only after the cleanup, and the loop is skipped entirely when nobody
            // was logged in.
            for (LoginListeners.LoginOutListener listener : ListenerManager.getLoginOutListeners()) {
                listener.onSuccess();
            }
            LoginLog.write("loginOut");
        }
    }
}
