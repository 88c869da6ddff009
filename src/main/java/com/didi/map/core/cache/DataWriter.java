/*
 * Receives results from AsyncCacheLoader: write takes fetched bytes, markMissing takes keys whose
 * read failed or returned null.
 */
package com.didi.map.core.cache;

public interface DataWriter {
    void write(String key, byte[] data);
    void delete(String key);
    void markMissing(String key);
}
