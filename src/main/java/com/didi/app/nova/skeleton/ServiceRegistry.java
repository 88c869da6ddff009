package com.didi.app.nova.skeleton;

/**
 * Hands out the app's services to scopes; set with {@link Skeleton#setServiceRegistry}.
 */
public interface ServiceRegistry {
    Object allocService(Class clazz);

    void releaseService(Object service);
}
