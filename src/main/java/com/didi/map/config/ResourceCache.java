package com.didi.map.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Map resources shared by every renderer of the process, by name.
 */
public final class ResourceCache {
    private static final Map<String, byte[]> CACHE = new HashMap<String, byte[]>();

    private ResourceCache() {
    }

    public static synchronized void put(String name, byte[] data) {
        CACHE.put(name, data);
    }

    public static synchronized byte[] get(String name) {
        return CACHE.get(name);
    }

    public static synchronized void clear() {
        CACHE.clear();
    }
}
