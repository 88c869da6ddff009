package com.didi.unifylogin.base.model;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginEnvironment;
import com.didi.unifylogin.base.net.LoginNet;
import com.didi.unifylogin.base.net.LoginNetModeListener;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * Stand-in for the new login kit's model: the passport service for the environment the host's
 * LoginNetModeListener names (release when none is set), or at the base URL a run or test sets.
 */
public class LoginModel {
    public static final String RELEASE_URL = "https://unify-passport.service.example/passport";
    public static final String TEST_URL = "http://unify-passport.qatest.qa-service.example/passport";
    private static LoginNetModeListener netModeListener;
    private static LoginNet net;
    private static LoginEnvironment netEnvironment;
    private static String baseUrl;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        net = null;
    }

    public static void setNetModeListener(LoginNetModeListener listener) {
        netModeListener = listener;
        net = null;
    }

    public static synchronized LoginNet getNet(Context context) {
        LoginEnvironment environment = netModeListener != null ? netModeListener.getDevMode() : LoginEnvironment.RELEASE;
        if (net == null || environment != netEnvironment) {
            netEnvironment = environment;
            String url = baseUrl != null ? baseUrl : environment == LoginEnvironment.RELEASE ? RELEASE_URL : TEST_URL;
            net = new RpcServiceFactory(context.getApplicationContext()).newRpcService(LoginNet.class, url);
        }
        return net;
    }
}
