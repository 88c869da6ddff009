package com.didichuxing.foundation.spi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads the providers of a service from {@link ServiceRegistry}, in the order the registry keeps them.
 * Each load builds new provider instances as it is iterated.
 */
public final class ServiceLoader<S> implements Iterable<S> {
    private final List<Class<? extends S>> providers;

    private ServiceLoader(Class<S> service) {
        providers = new ArrayList<Class<? extends S>>(ServiceRegistry.get(service));
    }

    public static <S> ServiceLoader<S> load(Class<S> service) {
        return new ServiceLoader<S>(service);
    }

    /** The first provider, or null when the service has none. */
    public S get() {
        Iterator<S> iterator = iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    @Override
    public Iterator<S> iterator() {
        final Iterator<Class<? extends S>> classes = providers.iterator();
        return new Iterator<S>() {
            @Override
            public boolean hasNext() {
                return classes.hasNext();
            }

            @Override
            public S next() {
                Class<? extends S> provider = classes.next();
                try {
                    return ServiceRegistry.<S>createService(provider);
                } catch (Exception e) {
                    throw new IllegalStateException("Can't create " + provider.getName(), e);
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
