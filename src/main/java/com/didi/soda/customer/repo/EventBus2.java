package com.didi.soda.customer.repo;

import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.RepoLifecycle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one instance per class of the app's repos, stores and services, made on first use
 * (package-private classes included). A repo's onCreate runs when it is made and onDestroy when
 * it is released.
 */
public final class EventBus2 {

    private static final Map<Class, Object> INSTANCES = new HashMap<>();

    private EventBus2() {
    }

    public static synchronized <T> T get(Class<T> clazz) {
        Object instance = INSTANCES.get(clazz);
        if (instance == null) {
            try {
                Constructor<T> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                instance = constructor.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create " + clazz.getName(), e);
            }
            INSTANCES.put(clazz, instance);
            if (instance instanceof Repo) {
                RepoLifecycle.create((Repo<?>) instance);
            }
        }
        return (T) instance;
    }

    public static synchronized void release(Class clazz) {
        Object instance = INSTANCES.remove(clazz);
        if (instance instanceof Repo) {
            RepoLifecycle.destroy((Repo<?>) instance);
        }
    }

    public static synchronized void clear() {
        List<Class> classes = new ArrayList<>(INSTANCES.keySet());
        for (Class clazz : classes) {
            release(clazz);
        }
    }
}
