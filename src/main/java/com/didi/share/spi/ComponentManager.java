/*
 * Keeps one process-wide instance that resolves service implementations through ServiceLoader and
 * caches the first implementation found for each requested class. getComponentIterator bypasses
 * the cache and loads afresh on every call.
 */
package com.didi.share.spi;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ComponentManager {

    private static ComponentManager instance = new ComponentManager();

    private Map<Class, Object> componentCache = new ConcurrentHashMap<>();

    private ComponentManager() {

    }

    public static ComponentManager getInstance() {
        return instance;
    }

    public <S> S getComponent(Class<S> serviceClass) {
        Object component = componentCache.get(serviceClass);
        // A class with no implementation returns null and caches nothing, so each later call for
        // it runs the load again.
        if (component == null) {
            Iterator iterator = ServiceLoader.load(serviceClass).iterator();
            if(iterator.hasNext()) {
                component = iterator.next();
                componentCache.put(serviceClass, component);
            } else {
                component = null;
            }
        }

        return (S) component;
    }

    public <S> Iterator<S> getComponentIterator(Class<S> serviceClass) {
        return ServiceLoader.load(serviceClass).iterator();
    }

}
