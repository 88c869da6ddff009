package com.didi.soda.customer.rpc.callback;

/**
 * An answer envelope that also carries the version of its data.
 */
public class VersionedRpcResult<T> extends RpcFuture<T> {

    private int version;

    public int getVersion() {
        return version;
    }
}
