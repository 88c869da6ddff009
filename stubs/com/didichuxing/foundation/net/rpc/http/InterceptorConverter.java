// Stand-in for the maker's foundation HTTP RPC library: makes an interceptor from its class (public no-arg constructor).
package com.didichuxing.foundation.net.rpc.http;

import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Converter;

public class InterceptorConverter implements Converter<Class<? extends RpcInterceptor>, RpcInterceptor> {

    @Override
    public RpcInterceptor convert(Class<? extends RpcInterceptor> type) {
        try {
            return type.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create interceptor " + type.getName(), e);
        }
    }
}
