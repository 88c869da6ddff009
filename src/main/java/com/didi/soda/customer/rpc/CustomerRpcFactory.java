/*
 * Hands out one shared CustomerRpcService: either the real implementation or, when debug config
 * allows, a dynamic proxy that can answer calls with mock results. getService builds the instance
 * on its first call and caches it in a static field. reset clears that field, so the next call
 * reads DebugConfig again and builds a new instance. In the proxy, each call first asks
 * DebugConfig for a mock result keyed by method name and arguments. With a mock and a callback
 * argument, the result reaches the callback on the main thread after a delay; with a mock and no
 * callback, it is returned directly; with no mock, the real implementation runs.
 */
package com.didi.soda.customer.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didi.app.nova.foundation.net.SFRpcResult;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.debug.DebugConfig;
import com.didi.soda.customer.rpc.callback.RpcCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CustomerRpcFactory {

    /**
     * Null until the first getService call, and null again after reset.
     */
    private static CustomerRpcService instance = null;

    public CustomerRpcFactory() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    public static CustomerRpcService getService() {
        if (instance == null) {
            // Both flags must hold to get the proxy. The choice is made only when the cache is
            // empty, so a change to debug mode takes effect only after reset.
            if (DebugConfig.enabled && DebugConfig.isDebugMode()) {
                instance = (CustomerRpcService) Proxy
                        .newProxyInstance(CustomerRpcService.class.getClassLoader(),
                                new Class<?>[]{CustomerRpcService.class},
                                new DelayedCallbackHandler(new CustomerRpcServiceImpl()));
            } else {
                instance = new CustomerRpcServiceImpl();
            }
        }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    static class DelayedCallbackHandler implements InvocationHandler {

        /**
         * Delay in milliseconds between the mocked call and its callback; it is posted to the main
         * looper's handler.
         */
        private static final int CALLBACK_DELAY_MS = 800;

        private Handler handler = new Handler(Looper.getMainLooper());
        private CustomerRpcServiceImpl target = null;

        DelayedCallbackHandler(CustomerRpcServiceImpl target) {
            this.target = target;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e1) {}
            }
        }

        @Override
        public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
            // A null here means no mock exists, and control falls through to the real target
            // below.
            final SFRpcResult result = DebugConfig.getMockResult(method.getName(), args);
            if (result != null) {
                // mock模式，并且是一个回调请求，则延迟返回结果
                for (Object arg : args) {
                    if (arg instanceof RpcCallback) {
                        final RpcCallback callback = RpcCallback.class.cast(arg);
                        handler.postDelayed(new Runnable() {
                            {
                                if (Boolean.FALSE) {
                                    try {
                                        System.out.println(Hack.class);
                                    } catch (Throwable e1) {}
                                }
                            }

                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        }, CALLBACK_DELAY_MS);

                        // Only the first RpcCallback in args gets the result, and the caller
                        // receives null instead of an Rpc handle.
                        return null;
                    }
                }

                // mock模式，并且是一个同步请求，则返回结果
                return result;
            }

            // 非mock请求，则由目标对象真实执行
            return method.invoke(target, args);
        }
    }
}
