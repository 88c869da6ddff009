// Stand-in for the security SDK's request-signing interceptor (registered as an RpcInterceptor
// provider): adds a "sign" header, the SHA-256 hex digest of the request's URL and body. The SDK's own
// signature algorithm isn't available.
package com.didi.security.wireless.adapter;

import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.net.rpc.http.HttpRpcRequest;
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignInterceptor implements RpcInterceptor<HttpRpcRequest, HttpRpcResponse> {

    @Override
    public HttpRpcResponse intercept(RpcChain<HttpRpcRequest, HttpRpcResponse> chain) throws IOException {
        HttpRpcRequest request = chain.getRequest();
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(request.getUrl().getBytes(Charset.forName("UTF-8")));
            if (request.getEntity() != null) {
                InputStream in = request.getEntity().getContent();
                if (in != null) {
                    digest.update(Streams.readFullyNoClose(in));
                }
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : digest.digest()) {
                sign.append(String.format("%02x", b & 0xff));
            }
            return chain.proceed(request.newBuilder().addHeader("sign", sign.toString()).build());
        } catch (NoSuchAlgorithmException e) {
            return chain.proceed(request);
        }
    }
}
