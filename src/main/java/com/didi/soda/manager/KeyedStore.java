/*
 * Thin key-value store backed by a ConcurrentHashMap, which ManagerRegistry uses to hold lifecycle
 * wrappers keyed by interface class. The map rejects null keys and null values with a
 * NullPointerException.
 */
package com.didi.soda.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定义key-value 映射
 *
 * @param <K>
 * @param <V>
 */
public class KeyedStore<K, V> {

    /**
     * 并发安全
     */
    private ConcurrentHashMap<K, V> map = new ConcurrentHashMap<>();

    /**
     * 存储键值对，存在就不存
     */
    public void putIfAbsent(K key, V value) {
        // An existing value is kept and the new one is dropped, so putting the same key twice
        // leaves the first value in place.
        if (map.get(key) == null) {
            map.put(key, value);
        }
    }

    /**
     * 通过Key取value
     */
    public V get(K componentKey) {
        return map.get(componentKey);
    }

    /**
     * 通过key移除key value 键值对
     */
    public V remove(K componentKey) {
        return map.remove(componentKey);
    }

    /**
     * 遍历
     */
    public void forEach(EntryVisitor<K, V> visitor) {
        // Iteration order is unspecified and the entry set reflects concurrent changes only
        // weakly. A null visitor turns this into a no-op.
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (visitor != null) {
                visitor.accept(entry.getKey(), entry.getValue());
            }
        }
    }

    public void clear() {
        map.clear();
    }

    /**
     * 键值对访问器
     *
     * @param <K>
     * @param <V>
     */
    interface EntryVisitor<K, V> {
        void accept(K componentKey, V componentValue);
    }
}
