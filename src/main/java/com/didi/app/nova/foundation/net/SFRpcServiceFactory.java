/*
 * Lazily creates one process-wide factory on the Application looked up from SwarmServices, and
 * hands out RPC service objects cached by interface class. getRpcService returns the cached
 * instance when there is one; otherwise it creates one for the given baseUrl and stores it. The
 * cache key is only the class, so a later call with a different baseUrl gets the service built
 * with the earlier URL until clearCache empties the map.
 */
package com.didi.app.nova.foundation.net;

import android.app.Application;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.didichuxing.swarm.launcher.util.SwarmServices;

import java.util.concurrent.ConcurrentHashMap;

/**
 * RPC 请求管理工厂。负责创建并缓存 RPC 对象。
 */
public class SFRpcServiceFactory {

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built factory.
     */
    private static volatile SFRpcServiceFactory instance = null;

    private static final Object lock = new Object();

    private RpcServiceFactory rpcServiceFactory;
    private ConcurrentHashMap<Class<?>, RpcService> serviceCache;

    private SFRpcServiceFactory() {
        rpcServiceFactory = new RpcServiceFactory(SwarmServices.lookup(Application.class));
        serviceCache = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    private static SFRpcServiceFactory getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // This second check inside the lock stops two threads from both constructing the
                // factory.
                if (instance == null) {
                    instance = new SFRpcServiceFactory();
                }
            }
        }
        return instance;
    }

    public static <T extends RpcService> T getRpcService(Class<T> klass, String baseUrl) {
        RpcService service = getInstance().serviceCache.get(klass);
        if (service == null) {
            // Creating and storing the service happen while holding the lock on the requested
            // class object.
            synchronized (klass) {
                service = getInstance().rpcServiceFactory.newRpcService(klass, baseUrl);
                getInstance().serviceCache.put(klass, service);
            }
        }
        // The cast matches because each entry was created from the same class that serves as its
        // key.
        @SuppressWarnings("unchecked")
        T checked = (T) service;
        return checked;
    }

    /**
     * After this, the next getRpcService call for any class builds a new service with the baseUrl
     * passed then.
     */
    public static void clearCache() {
        getInstance().serviceCache.clear();
    }
}
