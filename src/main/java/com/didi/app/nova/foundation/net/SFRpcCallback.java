/*
 * Adapts the RPC library's callback into two outcomes for subclasses. A result whose code equals
 * CODE_SUCCESS goes to onRpcSuccess with its data and server time. Any other code, and any
 * IOException from the transport, is wrapped in an SFRpcException and passed to onRpcFailure.
 */
package com.didi.app.nova.foundation.net;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

/**
 * RPC 请求遍历应用的回调实现。 内部实现了经过项目梳理后的逻辑。
 *
 * @param <T> 返回的 Data 除去那一部分后的实际数据类型
 */
public abstract class SFRpcCallback<T> implements RpcService.Callback<SFRpcResult<T>> {

    public SFRpcCallback() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void onSuccess(SFRpcResult<T> sfRpcResult) {
        // The code is compared only with CODE_SUCCESS (0), so -1 (CODE_UNKNOWN) or any other value
        // takes the default branch.
        switch(sfRpcResult.getCode()) {
            case SFRpcResult.CODE_SUCCESS:
                // An exception thrown by the subclass's onRpcSuccess is caught and printed here,
                // so it neither reaches the RPC library nor becomes an onRpcFailure call.
                try {
                    onRpcSuccess(sfRpcResult.getData(), sfRpcResult.getServiceTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                // The exception keeps the whole result, so handlers can read its code and message.
                onRpcFailure(new SFRpcException(sfRpcResult));
                break;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // Transport failures carry no result, and their code stays CODE_UNKNOWN.
        onRpcFailure(new SFRpcException(e));
    }

    /**
     * {@link #onSuccess(SFRpcResult)} 的回调。
     */
    public abstract void onRpcSuccess(T data, long serviceTime);

    /**
     * {@link #onSuccess(SFRpcResult)} 和 {@link #onFailure(IOException)} 的回调。
     */
    public abstract void onRpcFailure(SFRpcException e);
}
