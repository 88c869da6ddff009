// Stand-in for the maker's foundation RPC library: the base of annotated service interfaces that
// RpcServiceFactory turns into HTTP calls.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
