/*
 * Asks the server whether the stored login token is still valid, sending it as the "ticket" entry
 * of a plain map. The caller's listener gets onSucc for errno 0 and onFail with a message string
 * otherwise. That message is the server's error text, "response is null", or the IO exception's
 * toString(). When no token is stored it gets "user is not logged" and no request is sent.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ValidateManager {

    /**
     * listener is final so the anonymous callback below can use it.
     */
    public void validate(Context context, final LoginListeners.ValidateTicketListener listener) {
        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            listener.onFail("user is not logged");
            return;
        }

        // The parameters go as a plain map with a single "ticket" key rather than as a request
        // object.
        Map<String, String> map = new HashMap<>();
        map.put("ticket", LoginStore.getInstance().getToken());

        LoginModel.getNet(context).validate(map, new RpcService.Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                onValidateResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                // Only the exception's string form reaches the listener, not the exception itself.
                listener.onFail(e.toString());
            }

            public void onValidateResponse(BaseResponse response) {
                if (listener != null) {
                    if (response == null) {
                        listener.onFail("response is null");
                    } else {
                        switch (response.errno) {
                            case 0:
                                listener.onSucc();
                                break;
                            default:
                                listener.onFail(response.error);
                                break;
                        }
                    }
                }
            }
        });
    }
}
