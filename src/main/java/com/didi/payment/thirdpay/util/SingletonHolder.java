/*
 * Keeps one lazily built instance per class in a concurrent map, created through the no-argument
 * declared constructor made accessible, so private constructors work. A lock-free read, then a
 * second read under a lock on the Class object, keeps concurrent first calls to one instance. A
 * constructor failure caches nothing and returns null, so the next call retries. remove and
 * destroy make the next call build a new instance.
 */
package com.didi.payment.thirdpay.util;

import java.lang.reflect.Constructor;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:单例处理
 */
public class SingletonHolder {

    /**
     * 实例集合
     */
    private static final ConcurrentHashMap<Class<?>, Object> instances = new ConcurrentHashMap<Class<?>, Object>();

    /**
     * 获取实例
     */
    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        Object t = instances.get(clazz);
        if (t == null) {
            synchronized (clazz) {
                t = instances.get(clazz);
                if (t == null) {
                    try {
                        Constructor<T> c = clazz.getDeclaredConstructor();
                        c.setAccessible(true);
                        t = c.newInstance();
                        instances.put(clazz, t);
                    } catch (Exception e) {
                    }
                }
            }
        }
        return (T) t;
    }

    /**
     * 移除某个实例
     */
    public static void remove(Class<?> clazz) {
        instances.remove(clazz);
    }

    /**
     * 清空全部实例
     */
    public static void destroy() {
        instances.clear();
    }
}
