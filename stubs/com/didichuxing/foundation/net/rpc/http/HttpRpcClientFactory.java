// Stand-in for the maker's foundation HTTP RPC library: the RpcClientFactory provider.
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcClientFactory;

public class HttpRpcClientFactory implements RpcClientFactory {

    @Override
    public HttpRpcClient newRpcClient() {
        return new HttpRpcClient();
    }
}
