/*
 * Sends the stored token to the wander endpoint and reports the outcome to the given listener,
 * with every failure delivered as an Exception. With no token it fails at once with "user is not
 * logged" and sends nothing. Otherwise errno 0 calls onSuccess, and any other errno calls onFail
 * wrapping response.error. A null response calls onFail with "response is null", and an IO failure
 * calls onFail with the IOException itself.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class WanderManager {
    public void wander(Context context, final LoginListeners.WanderListener listener) {
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            listener.onFail(new Exception("user is not logged"));
            return;
        }

        // The request object is built inline, and the value returned by setTicket is what gets
        // sent.
        LoginModel.getNet(context).wander(
                new WanderParam(context).setTicket(LoginStore.getInstance().getToken()),
                new RpcService.Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        onWanderResponse(response);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        // The IOException is passed on as is, while server errors arrive as a
                        // plain Exception holding only the message. A caller can therefore tell
                        // network failures from server refusals by the exception type.
                        listener.onFail(e);
                    }

                    public void onWanderResponse(BaseResponse response) {
                        if (listener != null) {
                            if (response == null) {
                                listener.onFail(new Exception("response is null"));
                            } else {
                                // For example, errno 0 calls onSuccess, while errno 7 calls onFail
                                // with new Exception(response.error).
                                switch (response.errno) {
                                    case 0:
                                        listener.onSuccess();
                                        break;
                                    default:
                                        listener.onFail(new Exception(response.error));
                                        break;
                                }
                            }
                        }
                    }
                });
    }
}
