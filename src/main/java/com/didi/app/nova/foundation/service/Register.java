/*
 * A concurrent map of values keyed by K. register keeps the first value for a key and ignores
 * later ones. start visits every entry, and destroy visits every entry and then empties the map.
 */
package com.didi.app.nova.foundation.service;

import com.didi.hotpatch.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象管理器
 *
 * 用于 Service 对象管理
 *
 */
public class Register<K,V>{

    private ConcurrentHashMap<K, V> cache;

    public Register() {
        cache = new ConcurrentHashMap<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void register(K key,V value){
        V v = cache.get(key);
        // A key that is already present keeps its first value; a null key or value makes the map
        // throw NullPointerException.
        if(v == null){
            cache.put(key, value);
        }
    }

    public V get(K key){
        return cache.get(key);
    }

    public V unregister(K key) {
        return cache.remove(key);
    }

    public void start(EntryVisitor<K, V> visitor) {
        iterator(visitor);
    }

    public void destroy(EntryVisitor<K, V> visitor) {
        // Visiting comes before clear so the visitor still sees every entry.
        iterator(visitor);
        cache.clear();
    }

    public void iterator(EntryVisitor visitor) {
        for (Map.Entry<K, V> entry : cache.entrySet()) {
            // With a null visitor, every entry is skipped and nothing happens.
            if (visitor != null) {
                visitor.visit(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public String toString() {
        return "Register{" +
                "mCache=" + cache +
                '}';
    }

    /**
     * Package-private, so only classes in this package can implement visitors.
     */
    interface EntryVisitor<K,V>{
        void visit(K k, V v);
    }
}
