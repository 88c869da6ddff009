package com.didi.soda.customer.rpc.callback;

import com.didi.app.nova.foundation.net.SFRpcCallback;
import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.rpc.RpcRequestParams;
import com.didi.soda.customer.util.ErrorHandleUtil;

/**
 * The app's callback for CustomerRpcService calls. A failure first goes to the request's
 * RpcRequestParams (handleError for an error answer, handleFailure for a failed call); one they
 * leave unhandled goes to the app's error handling (ErrorHandleUtil).
 */
public abstract class RpcCallback<T> extends SFRpcCallback<T> {

    private final RpcRequestParams requestParams;

    public RpcCallback() {
        this(null);
    }

    public RpcCallback(RpcRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public RpcRequestParams getRequestParams() {
        return requestParams;
    }

    @Override
    public void onRpcFailure(SFRpcException e) {
        if (requestParams != null) {
            boolean handled = e.getResult() != null ? requestParams.handleError(e) : requestParams.handleFailure(e);
            if (handled) {
                return;
            }
        }
        ErrorHandleUtil.dispatchError(e);
    }
}
