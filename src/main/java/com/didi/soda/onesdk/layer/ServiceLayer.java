package com.didi.soda.onesdk.layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry of the layer services: providers map an interface to its implementation, made
 * once on first use and kept.
 */
public final class ServiceLayer {

    private static final List<LayerProvider> PROVIDERS = new ArrayList<>();
    private static final Map<Class, Object> SERVICES = new HashMap<>();

    private ServiceLayer() {
    }

    public static synchronized void registerProvider(LayerProvider provider) {
        if (provider != null && !PROVIDERS.contains(provider)) {
            PROVIDERS.add(provider);
        }
    }

    /**
     * The one instance of the class mapped to the interface, or null when no provider maps it.
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service != null) {
            return (T) service;
        }
        for (LayerProvider provider : PROVIDERS) {
            Map<Class, Class> mapping = provider.getLayerMapping();
            Class impl = mapping == null ? null : mapping.get(clazz);
            if (impl != null) {
                try {
                    service = impl.newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new IllegalStateException("Cannot create " + impl.getName(), e);
                }
                SERVICES.put(clazz, service);
                return (T) service;
            }
        }
        return null;
    }
}
