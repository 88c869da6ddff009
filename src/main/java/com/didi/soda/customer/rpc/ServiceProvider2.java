/*
 * Abstract base for providers that build an RpcService of type T. Each subclass supplies that
 * instance through createService.
 */
package com.didi.soda.customer.rpc;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.rpc.RpcService;

public abstract class ServiceProvider2<T extends RpcService> {

    public ServiceProvider2() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    protected abstract T createService();
}
