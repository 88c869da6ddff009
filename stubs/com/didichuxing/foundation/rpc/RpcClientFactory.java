// Stand-in for the maker's foundation RPC library: makes the client that carries calls (SPI service type).
package com.didichuxing.foundation.rpc;

import com.didichuxing.foundation.net.rpc.http.HttpRpcClient;

public interface RpcClientFactory {
    HttpRpcClient newRpcClient();
}
