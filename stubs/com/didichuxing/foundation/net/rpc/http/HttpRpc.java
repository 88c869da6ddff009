// Stand-in for the maker's foundation HTTP RPC library: one HTTP call through its interceptors, run
// now (execute) or on a worker thread (enqueue).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcInterceptor;

import java.io.IOException;
import java.util.List;

public class HttpRpc implements Rpc {

    public interface Callback {
        void onSuccess(HttpRpcResponse response);

        void onFailure(HttpRpcRequest request, IOException e);
    }

    private final HttpRpcClient client;
    private final HttpRpcRequest request;
    private final List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors;
    private volatile boolean canceled;

    HttpRpc(HttpRpcClient client, HttpRpcRequest request, List<RpcInterceptor<HttpRpcRequest, HttpRpcResponse>> interceptors) {
        this.client = client;
        this.request = request;
        this.interceptors = interceptors;
    }

    public HttpRpcRequest getRequest() {
        return request;
    }

    public HttpRpcResponse execute() throws IOException {
        return new Chain(0, request).proceed(request);
    }

    /** The callback runs on the worker thread; a canceled call calls nothing. */
    public Object enqueue(final Callback callback) {
        HttpRpcClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpRpcResponse response;
                try {
                    response = execute();
                } catch (IOException e) {
                    if (!canceled) {
                        callback.onFailure(request, e);
                    }
                    return;
                }
                if (!canceled) {
                    callback.onSuccess(response);
                }
            }
        });
        return this;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    private class Chain implements RpcInterceptor.RpcChain<HttpRpcRequest, HttpRpcResponse> {
        private final int index;
        private final HttpRpcRequest current;

        Chain(int index, HttpRpcRequest current) {
            this.index = index;
            this.current = current;
        }

        @Override
        public HttpRpcRequest getRequest() {
            return current;
        }

        @Override
        public HttpRpcResponse proceed(HttpRpcRequest next) throws IOException {
            if (canceled) {
                throw new IOException("Canceled");
            }
            if (index < interceptors.size()) {
                return interceptors.get(index).intercept(new Chain(index + 1, next));
            }
            return client.send(next);
        }
    }
}
