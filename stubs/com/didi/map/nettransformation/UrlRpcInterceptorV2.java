// Stand-in for the map SDK's URL transformation interceptor (com.didi.map.nettransformation): it rewrites a call's
// host by the transformation table the map SDK downloads. No table is downloaded here, so every call keeps its URL
// (the address SDK's hosts come from the poibase.url / address.common.url settings).
package com.didi.map.nettransformation;

import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

public class UrlRpcInterceptorV2 implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        return chain.proceed(chain.getRequest());
    }
}
