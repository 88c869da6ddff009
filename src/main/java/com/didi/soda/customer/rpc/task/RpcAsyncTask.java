/*
 * Base class for RPC work run as a SerialTask: subclasses implement only doRequest. onWorkThread
 * stores either the returned RpcFuture or the thrown exception in fields, and onMainThread reads
 * those fields to call the callback. The class therefore relies on onWorkThread finishing before
 * onMainThread runs.
 */
package com.didi.soda.customer.rpc.task;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;

/**
 * Runs doRequest in onWorkThread, then hands either the result or the caught exception to the
 * callback in onMainThread.
 */
public abstract class RpcAsyncTask<T> extends com.didi.nova.assembly.serial.SerialTask {

    private static final String TAG = "CustomerAsyncTask";

    private RpcCallback<T> listener;

    private RpcFuture<T> result;

    private Exception error;

    public RpcAsyncTask(RpcCallback<T> rpHCallback) {
        listener = rpHCallback;
        // Never runs; keeps a reference to the hotpatch Hack class.
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void onWorkThread() {
        try {
            result = doRequest();
            // If doRequest returns null, this toString throws NullPointerException, which is
            // caught below, so error is set and the callback receives a failure.
            Logger2.log(TAG, result.toString());
        } catch (Exception e) {
            error = e;
            Logger2.log(TAG, error.toString());
        }
    }

    @Override
    public void onMainThread() {
        // A null callback makes the delivery a no-op.
        if (listener != null) {
            // A non-null result means success. Otherwise error holds the exception caught in
            // onWorkThread, and it is wrapped as the SFRpcException's cause.
            if (result != null) {
                listener.onSuccess(result);
            } else {
                SFRpcException sfException = new SFRpcException(error);
                listener.onRpcFailure(sfException);
            }
        }
    }

    @Override
    public void onCancel() {
    }

    protected abstract RpcFuture<T> doRequest() throws Exception;
}
