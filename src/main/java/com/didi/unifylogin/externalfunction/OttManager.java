/*
 * Exchanges the stored login token for a new ticket through the rut request. The result goes to a
 * listener, which must be set with setListener before getOtt is called. getOtt does nothing
 * without a listener, and fails at once when no token is stored. Otherwise it sends a level "1"
 * request: errno 0 delivers the response ticket to onSuccess, while any other errno, a null
 * response or an IO failure goes to onFail.
 */
package com.didi.unifylogin.externalfunction;

import android.content.Context;
import android.text.TextUtils;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class OttManager {

    /**
     * The anonymous callback reads this field when the reply arrives. Replacing the listener
     * between the request and the reply changes who is told the result.
     */
    private LoginListeners.OttListener<String> ottListener;

    /**
     * Returns this so calls can chain, e.g. new OttManager().setListener(l).getOtt(context).
     */
    public OttManager setListener(LoginListeners.OttListener<String> listener) {
        this.ottListener = listener;
        return this;
    }

    public void getOtt(Context context) {
        if (ottListener == null) {
            // no listener to report to
            return;
        }

        if (TextUtils.isEmpty(LoginStore.getInstance().getToken())) {
            ottListener.onFail(new Exception("user is not logged"));
            return;
        }

        RutParam param = new RutParam(context, LoginScene.SCENE_UNDEFINED.getSceneNum());
        param.setLevel("1").setTicket(LoginStore.getInstance().getToken());

        LoginModel.getNet(context).rut(param, new RpcService.Callback<RutResponse>() {
            @Override
            public void onSuccess(RutResponse response) {
                onRutResponse(response);
            }

            @Override
            public void onFailure(IOException e) {
                ottListener.onFail(e);
            }

            // A null response becomes its own failure, so response.errno below is never read from
            // null. For example, errno 0 passes response.ticket on, and errno 5 passes
            // response.error wrapped in an Exception.
            public void onRutResponse(RutResponse response) {
                if (response == null) {
                    ottListener.onFail(new Exception("response is null"));
                } else {
                    switch (response.errno) {
                        case 0:
                            ottListener.onSuccess(response.ticket);
                            break;
                        default:
                            ottListener.onFail(new Exception(response.error));
                            break;
                    }
                }
            }
        });
    }
}
