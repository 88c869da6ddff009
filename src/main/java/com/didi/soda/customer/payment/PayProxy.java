/*
 * Supplies the payment library with login state and request parameters taken from this app's
 * account and RPC helpers. Login state and the token come from OneSdkUtil. addBaseParam ignores
 * the passed map and returns the app's base parameters cast to HashMap. Risk parameters are always
 * an empty map.
 */
package com.didi.soda.customer.payment;

import android.content.Context;

import com.didi.payment.base.proxy.CommonProxyHolder;
import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didi.soda.customer.util.OneSdkUtil;

import java.util.HashMap;

public class PayProxy implements CommonProxyHolder.ICommonProxy {
    public PayProxy() {
    }

    @Override
    public void startLogin(Context app) {
        OneSdkUtil.logout(app);
    }

    @Override
    public boolean isLogin(Context app) {
        return OneSdkUtil.isLoggedIn();
    }

    @Override
    public HashMap<String, Object> addBaseParam(Context app, HashMap<String, Object> params) {
        return (HashMap<String, Object>) BaseParamProvider.getBaseParams();
    }

    @Override
    public HashMap<String, Object> getRiskParam(Context app) {
        return new HashMap<String, Object>();
    }

    @Override
    public HashMap<String, Object> getCommonParam(Context app) {
        HashMap<String, Object> commonParamMap = new HashMap<String, Object>();
        commonParamMap.put("token", OneSdkUtil.getToken());
        return commonParamMap;
    }
}
