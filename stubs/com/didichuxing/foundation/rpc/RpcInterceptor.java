// Stand-in for the maker's foundation RPC library: sees (and may change) each request on its way out.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcInterceptor<Request, Response> {

    Response intercept(RpcChain<Request, Response> chain) throws IOException;

    interface RpcChain<Request, Response> {
        Request getRequest();

        Response proceed(Request request) throws IOException;
    }
}
