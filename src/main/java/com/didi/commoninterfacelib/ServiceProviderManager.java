/*
 * Looks up implementations of an interface through the SPI ServiceLoader, behind a process-wide
 * singleton. getComponent caches the first provider it finds per interface, while
 * getComponentIterator always performs a fresh load that returns every provider.
 */
package com.didi.commoninterfacelib;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceProviderManager {

    private static ServiceProviderManager instance = new ServiceProviderManager();
    /**
     * Concurrent map, so cache reads and writes from several threads do not corrupt it. A missing
     * provider is never stored, because the map cannot hold null, so the lookup is retried on the
     * next call.
     */
    private Map<Class, Object> componentCache = new ConcurrentHashMap<Class, Object>();

    private ServiceProviderManager() {
    }

    public static ServiceProviderManager getInstance() {
        return instance;
    }

    public <S> S getComponent(Class<S> annotatedInterface) {
        Object instance =  componentCache.get(annotatedInterface);
        if (instance == null) {
            Iterator<S> iterator = ServiceLoader.load(annotatedInterface).iterator();
            if (iterator.hasNext()) {
                instance = iterator.next();
                componentCache.put(annotatedInterface, instance);
            } else {
                instance = null;
            }
        }
        return (S)instance;
    }

    /**
     * Not cached, so each call reloads the providers and may create new instances.
     */
    public <S> Iterator<S> getComponentIterator(Class<S> annotatedInterface) {
        return ServiceLoader.load(annotatedInterface).iterator();
    }

}
