/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe): a model's answer to its presenter; also
 * usable straight as an RPC callback (onSuccess/onFailure hand on to success/failure).
 */
package com.didi.sdk.fastframe.model;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public abstract class ResultCallback<T> implements RpcService.Callback<T> {

    public abstract void success(T result);

    public abstract void failure(IOException e);

    @Override
    public void onSuccess(T result) {
        success(result);
    }

    @Override
    public void onFailure(IOException e) {
        failure(e);
    }
}
