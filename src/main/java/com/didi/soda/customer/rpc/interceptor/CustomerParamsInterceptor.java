/*
 * Appends the shared base parameters to the URL of each request that passes through it, then hands
 * a rebuilt request on down the chain.
 */
package com.didi.soda.customer.rpc.interceptor;

import com.didi.soda.customer.rpc.BaseParamProvider;
import com.didichuxing.foundation.net.rpc.http.FormSerializer;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;

/**
 * Adds the common parameters (BaseParamProvider) to the query of every CustomerRpcService call.
 */
public class CustomerParamsInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        String url = request.getUrl();
        String query = new FormSerializer().encode(BaseParamProvider.getBaseParams());
        // Uses "&" when the URL already has a query and "?" otherwise, so "/a" becomes "/a?k=v"
        // and "/a?x=1" becomes "/a?x=1&k=v".
        url += (url.contains("?") ? "&" : "?") + query;
        // The original request is left as it was; a new one is built with the extended URL.
        return chain.proceed(request.newBuilder().setUrl(url).build());
    }
}
