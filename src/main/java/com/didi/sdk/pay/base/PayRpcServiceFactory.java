package com.didi.sdk.pay.base;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcServiceFactory;

/**
 * The one RPC service factory the pay SDK's stores share, made with the application context.
 */
public class PayRpcServiceFactory {

    private static RpcServiceFactory factory;

    public static synchronized RpcServiceFactory getRpcServiceFactory(Context context) {
        if (factory == null) {
            factory = new RpcServiceFactory(context.getApplicationContext());
        }
        return factory;
    }
}
