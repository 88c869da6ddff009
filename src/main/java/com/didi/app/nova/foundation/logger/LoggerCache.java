/*
 * Keeps one TaggedLogger per name under a lock; the WeakHashMap may drop an entry once its name
 * string is no longer referenced elsewhere.
 */
package com.didi.app.nova.foundation.logger;

import java.util.Map;
import java.util.WeakHashMap;

final class LoggerCache {
    LoggerCache() {
    }

    private static final Map<String, TaggedLogger> cache = new WeakHashMap<String, TaggedLogger>();

    public static TaggedLogger getLogger(String name) {
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                cache.put(name, new TaggedLogger(name));
            }
            return cache.get(name);
        }
    }
}
