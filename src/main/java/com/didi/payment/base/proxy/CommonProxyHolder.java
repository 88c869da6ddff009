/*
 * Keeps one process-wide ICommonProxy, through which the host supplies login state and request
 * parameter maps. setProxy must run before PayBaseParamUtil is used, and a later call replaces the
 * earlier proxy.
 */
package com.didi.payment.base.proxy;

import android.content.Context;

import java.util.HashMap;

public class CommonProxyHolder {

    private static ICommonProxy proxy;

    public static ICommonProxy getProxy() {
        return proxy;
    }

    public static void setProxy(ICommonProxy proxy) {
        CommonProxyHolder.proxy = proxy;
    }

    public interface ICommonProxy {
        HashMap<String, Object> addBaseParam(Context ctx, HashMap<String, Object> map);

        boolean isLogin(Context context);

        void startLogin(Context context);

        HashMap<String, Object> getRiskParam(Context context);

        HashMap<String, Object> getCommonParam(Context context);

    }
}
