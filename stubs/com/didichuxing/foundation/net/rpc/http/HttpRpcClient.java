// Stand-in for the maker's foundation HTTP RPC library: carries requests over HttpURLConnection on a
// shared pool of worker threads.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.io.Streams;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpRpcClient {

    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http-rpc");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final HttpClientConverter converter = new HttpClientConverter();

    public HttpRpc newRpc(HttpRpcRequest request) {
        return newRpc(request, Collections.<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>>emptyList());
    }

    public HttpRpc newRpc(HttpRpcRequest request, List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors) {
        return new HttpRpc(this, request, interceptors);
    }

    /** Sends the request and reads the whole answer, error answers included. */
    HttpRpcResponse send(HttpRpcRequest request) throws IOException {
        HttpURLConnection connection;
        try {
            connection = converter.convert(request);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        try {
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : Streams.readFullyNoClose(in);
            Streams.closeQuietly(in);
            return new HttpRpcResponse(request, status, connection.getResponseMessage(), connection.getContentType(), body);
        } finally {
            connection.disconnect();
        }
    }
}
