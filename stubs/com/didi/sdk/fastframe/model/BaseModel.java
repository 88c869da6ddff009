/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe): a model holds its context and makes RPC
 * services for a base URL through the RPC library.
 */
package com.didi.sdk.fastframe.model;

import android.content.Context;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;

public class BaseModel implements IModel {

    protected Context mContext;
    private RpcServiceFactory serviceFactory;

    public BaseModel(Context context) {
        mContext = context;
        serviceFactory = new RpcServiceFactory(context);
    }

    public Context getContext() {
        return mContext;
    }

    public <T extends RpcService> T getService(Class<T> type, String url) {
        return serviceFactory.newRpcService(type, url);
    }
}
