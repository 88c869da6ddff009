package com.didi.soda.customer.rpc.callback;

import com.didi.app.nova.foundation.net.SFRpcResult;

/**
 * The answer envelope of the app's server, {"url", "errno", "errmsg", "time", "data"} (see
 * Constants.ResponseKeys); GsonTypedDeserializer reads each answer into one of these.
 */
public class RpcFuture<T> extends SFRpcResult<T> {

    private String url;
    private int errno = CODE_UNKNOWN;
    private String errmsg;
    private long time;
    private T data;

    @Override
    public int getCode() {
        return errno;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public long getServiceTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "RpcFuture{url=" + url + ", errno=" + errno + ", errmsg=" + errmsg + ", time=" + time + "}";
    }
}
