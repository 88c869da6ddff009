// Stand-in for the new login kit's RPC interceptor (registered as an RpcInterceptor provider and named
// on LoginNet): writes each passport call and its answer's HTTP status to the kit's log.
package com.didi.unifylogin.base.net;

import com.didi.unifylogin.utils.LoginLog;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class LoginNetInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        try {
            HttpRpcResponse response = chain.proceed(request);
            LoginLog.write(request.getMethod() + " " + request.getUrl() + " -> " + response.getStatus());
            return response;
        } catch (IOException e) {
            LoginLog.write(request.getMethod() + " " + request.getUrl() + " failed: " + e);
            throw e;
        }
    }
}
